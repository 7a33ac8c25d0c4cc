/*
 * Same BonusViewModel type argument as BonusBinding; only the name differs.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.bonus.BonusViewModel
import lq.n_2

class BonusSecondBinding : n_2<BonusViewModel>()
