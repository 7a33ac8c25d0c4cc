/*
 * Memberless token that fixes the n_2 type argument to ConsumptionStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.consumption.ConsumptionStore

public class ConsumptionStoreTypeToken :
        n_2<ConsumptionStore>()
