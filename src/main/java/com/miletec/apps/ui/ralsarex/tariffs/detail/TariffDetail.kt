/*
 * Builds the tariff detail screen state from a load task and its loaded data, choosing by the
 * task's state. On success it builds one TariffDetail2 per bundle, on failure it forwards the
 * task's exception, and any other state yields Resource.f.
 */
package com.miletec.apps.ui.ralsarex.tariffs.detail

import mini.Resource
import app.tariff.TariffDetail as TariffDetailData

data class TariffDetail(val viewTariffDetails: List<TariffDetail2>)  {

    override fun toString(): String = "TariffDetailViewData(viewTariffDetails=$viewTariffDetails)"

    companion object {
        fun create(tariffDetail: TariffDetailData?, tariffDetailTask: Resource<*>, upgradingTariffTaskMap: Map<String, Resource<*>>): Resource<TariffDetail> = when {
            tariffDetailTask.isSuccess -> {
                // A successful task requires non-null data, and a null value throws here.
                val (tariffMap, ratePlansMap, financedDeviceMap) = tariffDetail!!.run {
                    Triple(tariffBundles, activeRecurrentBonuses, activeDevices) }
                // Each bundle key must also be present in the bonus and device maps, or the !!
                // lookups throw.
                val viewTariffDetailList = tariffMap.keys.map {
                    TariffDetail2.factory.create(
                            tariffMap[it]!!,
                            ratePlansMap[it]!!,
                            financedDeviceMap[it]!!,
                            upgradingTariffTaskMap)
                }
                Resource.g(TariffDetail(viewTariffDetailList))
            }
            tariffDetailTask.isFailure -> Resource.b<TariffDetail>(tariffDetailTask.exceptionOrNull())
            else -> Resource.f<TariffDetail>()
        }
    }
}
