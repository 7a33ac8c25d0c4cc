/*
 * Converts RechargePaymentRequest to and from a JSON object with Moshi, handing each of its four
 * properties to a nested adapter that is looked up once from the Moshi instance when this adapter
 * is built. Reading walks the object's keys and matches each one by index against a fixed name
 * table. Each decoded value goes into a nullable local, and the request is built only after the
 * object closes, so every property must be present with a non-null value. Writing emits the four
 * keys in a fixed order and refuses a null request.
 */
package com.miletec.apps.network.balances

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class RechargePaymentRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RechargePaymentRequest>() {
  /**
   * Positions in this list are the indexes that selectName returns, so 0 is paymentAmount and 3 is
   * storePaymentMethod. Reordering the list requires reordering the when branches in fromJson to
   * match.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("paymentAmount", "adyenData", "returnUrl", "storePaymentMethod")

  private val rechargeAmountAdapter: JsonAdapter<RechargeAmount> =
      moshi.adapter(RechargeAmount::class.java, emptySet(), "paymentAmount")

  private val adyenDataAdapter: JsonAdapter<AdyenData> =
      moshi.adapter(AdyenData::class.java, emptySet(), "adyenData")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "returnUrl")

  private val storePaymentMethodModeAdapter:
      JsonAdapter<RechargePaymentRequest.StorePaymentMethodMode> =
      moshi.adapter(RechargePaymentRequest.StorePaymentMethodMode::class.java, emptySet(),
      "storePaymentMethod")

  /**
   * Capacity 44 fits the result exactly: 21 characters of prefix, 22 of the class name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RechargePaymentRequest").append(')') }

  override fun fromJson(reader: JsonReader): RechargePaymentRequest {
    reader.beginObject()
    var paymentAmount: RechargeAmount? = null
    var adyenData: AdyenData? = null
    var returnUrl: String? = null
    var storePaymentMethod: RechargePaymentRequest.StorePaymentMethodMode? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once through unexpectedNull, unlike an absent key, which only
        // fails after the loop ends. A repeated key simply overwrites the earlier value.
        0 -> paymentAmount = rechargeAmountAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("paymentAmount", "paymentAmount", reader)
        1 -> adyenData = adyenDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adyenData",
            "adyenData", reader)
        2 -> returnUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("returnUrl",
            "returnUrl", reader)
        3 -> storePaymentMethod = storePaymentMethodModeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("storePaymentMethod", "storePaymentMethod", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RechargePaymentRequest(
        paymentAmount = paymentAmount ?: throw Util.missingProperty("paymentAmount", "paymentAmount",
            reader),
        adyenData = adyenData ?: throw Util.missingProperty("adyenData", "adyenData", reader),
        returnUrl = returnUrl ?: throw Util.missingProperty("returnUrl", "returnUrl", reader),
        storePaymentMethod = storePaymentMethod ?: throw Util.missingProperty("storePaymentMethod",
            "storePaymentMethod", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RechargePaymentRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentAmount")
    rechargeAmountAdapter.toJson(writer, value.paymentAmount)
    writer.name("adyenData")
    adyenDataAdapter.toJson(writer, value.adyenData)
    writer.name("returnUrl")
    stringAdapter.toJson(writer, value.returnUrl)
    writer.name("storePaymentMethod")
    storePaymentMethodModeAdapter.toJson(writer, value.storePaymentMethod)
    writer.endObject()
  }
}
