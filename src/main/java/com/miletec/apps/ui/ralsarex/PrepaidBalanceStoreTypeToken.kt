/*
 * Memberless token that fixes the n_2 type argument to PrepaidBalanceStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.balances.PrepaidBalanceStore

public class PrepaidBalanceStoreTypeToken :
        n_2<PrepaidBalanceStore>()
