/*
 * HomeFullPrepaidPlansViewModelBinding reads this token's superType for its first dependency, the
 * PrepaidBalanceStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.balances.PrepaidBalanceStore

public class HomeFullPrepaidPrepaidBalanceStoreToken : TypeReference<PrepaidBalanceStore>()
