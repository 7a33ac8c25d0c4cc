/*
 * RecentActivityViewModelBinding reads this token's superType for its second dependency, the
 * ConsumptionStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.consumption.ConsumptionStore

public class RecentActivityConsumptionStoreToken : TypeReference<ConsumptionStore>()
