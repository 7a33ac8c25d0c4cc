/*
 * Empty subclass that fixes n_2's type argument to BonusViewModel.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.bonus.BonusViewModel
import lq.n_2

class BonusBinding : n_2<BonusViewModel>()
