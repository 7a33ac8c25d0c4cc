/*
 * PlansPurchaseConfirmationViewModelBinding reads this token's superType for its third dependency,
 * the PrepaidBalanceStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.balances.PrepaidBalanceStore

public class PlansPurchasePrepaidBalanceStoreToken : TypeReference<PrepaidBalanceStore>()
