/*
 * Reads and writes WidgetData through a single adapter that handles all four subtypes. When
 * reading, the "type" label picks which generated subtype adapter parses the object. When writing,
 * the value's class picks the label that is written alongside its fields.
 */
package com.miletec.apps.domain.widget

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

class WidgetDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WidgetData>() {
    // Picks the subtype adapter from the "type" label in the JSON
    private val runtimeAdapter = PolymorphicJsonAdapterFactory
        .of(WidgetData::class.java, "type")
        .withSubtype(WidgetData.BigConsumptionWidgetData::class.java, "big_consumption")
        .withSubtype(WidgetData.LatestInvoiceWidgetData::class.java, "latest_invoice")
        .withSubtype(WidgetData.PrepaidBalanceWidgetData::class.java, "prepaid_balance")
        .withSubtype(WidgetData.SmallConsumptionWidgetData::class.java, "small_consumption")
        .create(WidgetData::class.java, setOf(), moshi) as JsonAdapter<WidgetData>

    /**
     * An unregistered or missing "type" label makes the polymorphic adapter throw instead of
     * returning a value.
     */
    override fun fromJson(reader: JsonReader): WidgetData? {
        return runtimeAdapter.fromJson(reader)
    }

    /**
     * Writing a subclass that is not registered above throws.
     */
    override fun toJson(writer: JsonWriter, value: WidgetData?) {
        runtimeAdapter.toJson(writer, value)
    }
}
