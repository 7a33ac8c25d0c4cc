/*
 * Empty n_2 subclass fixing the BonusViewModel type argument, the same type as
 * BonusViewModelAltToken.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.bonus.BonusViewModel

class BonusViewModelToken : n_2<BonusViewModel>()
