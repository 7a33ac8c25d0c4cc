/*
 * Empty subclass of n_2 whose type argument is BonusStore, read by BonusViewModelProvider.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.bonus.BonusStore

class BonusStoreToken : n_2<BonusStore>()
