/*
 * Type token for PrepaidBalanceStore, used by RenamePaymentMethodViewModelProvider's second
 * lookup.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.balances.PrepaidBalanceStore

class RenamePaymentMethodBalanceStoreToken : TypeReference<PrepaidBalanceStore>()
