/*
 * Captures PrepaidBalanceStore for the second HomeBalanceHeaderViewModelFactory lookup.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.balances.PrepaidBalanceStore
import bs.TypeReference

internal class HomeBalancePrepaidBalanceStoreToken : TypeReference<PrepaidBalanceStore>()
