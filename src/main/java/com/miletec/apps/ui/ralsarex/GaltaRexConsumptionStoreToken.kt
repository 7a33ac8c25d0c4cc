/*
 * Type token for ConsumptionStore, used by GaltaRexViewModelProvider's second lookup.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.consumption.ConsumptionStore

class GaltaRexConsumptionStoreToken : TypeReference<ConsumptionStore>()
