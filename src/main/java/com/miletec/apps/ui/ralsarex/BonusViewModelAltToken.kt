/*
 * Empty n_2 subclass whose only content is the BonusViewModel type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.bonus.BonusViewModel

class BonusViewModelAltToken : n_2<BonusViewModel>()
