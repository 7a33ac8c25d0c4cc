/*
 * Captures PrepaidBalanceStore for the third HomeLineConsumptionViewModelFactory lookup.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.balances.PrepaidBalanceStore
import bs.TypeReference

internal class HomeLinePrepaidBalanceStoreToken : TypeReference<PrepaidBalanceStore>()
