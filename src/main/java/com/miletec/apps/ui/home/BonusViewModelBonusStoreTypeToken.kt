/*
 * Fixes BonusStore as generic argument; BonusViewModelBinding reads its superType when resolving.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.bonus.BonusStore

import lq.n_2

internal class BonusViewModelBonusStoreTypeToken : n_2<BonusStore>()
