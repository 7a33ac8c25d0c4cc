package com.zalrobex.sdk.core.domain.api.serializer

import com.zalrobex.sdk.core.domain.api.serializer.converter.MarketShareSerializer
import com.zalrobex.weplansdk.KpiMetadata
import com.zalrobex.weplansdk.MarketShareKpi
import com.google.gson.JsonSerializer

/**
 * The serializer of each KPI's data, as its events are sent.
 */
class CustomKpiSerializerProvider private constructor(val serializer: JsonSerializer<*>) {

    companion object {
        /**
         * @throws IllegalArgumentException for a KPI the SDK does not send
         */
        fun from(kpiMetadata: KpiMetadata<*, *>): CustomKpiSerializerProvider = CustomKpiSerializerProvider(
            when (kpiMetadata) {
                MarketShareKpi -> MarketShareSerializer()
                else -> throw IllegalArgumentException("No serializer for kpi ${kpiMetadata.batchName}")
            }
        )
    }
}
