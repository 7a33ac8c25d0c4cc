/*
 * Reads and writes any WidgetConfig variant through one adapter that Moshi's
 * PolymorphicJsonAdapterFactory builds, using a "type" field to tell the variants apart.
 */
package com.miletec.apps.domain.widget

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

class WidgetConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetConfig>() {
  /**
   * Each label is written into the "type" field on output and matched against it on input. A label
   * not registered here fails to decode because no default is set. The adapter for each subtype is
   * looked up from the given Moshi.
   */
  private val runtimeAdapter: JsonAdapter<WidgetConfig> =
      PolymorphicJsonAdapterFactory.of(WidgetConfig::class.java, "type")
      .withSubtype(WidgetConfig.BigConsumptionWidgetConfig::class.java, "big_consumption")
      .withSubtype(WidgetConfig.LatestInvoiceWidgetConfig::class.java, "latest_invoice")
      .withSubtype(WidgetConfig.PrepaidBalanceWidgetConfig::class.java, "prepaid_balance")
      .withSubtype(WidgetConfig.SmallConsumptionWidgetConfig::class.java, "small_consumption")
      .create(WidgetConfig::class.java, emptySet(), moshi) as JsonAdapter<WidgetConfig>

  override fun fromJson(reader: JsonReader) = runtimeAdapter.fromJson(reader)

  override fun toJson(writer: JsonWriter, value: WidgetConfig?) {
    runtimeAdapter.toJson(writer, value)
  }
}
