/*
 * Converts a NetworkFee to and from a JSON object with ten fixed keys, using Moshi adapters
 * obtained once at construction. fromJson gathers each known key into a nullable local and skips
 * unknown keys. It builds the NetworkFee only after the whole object is read, and throws if any
 * key was null or absent. toJson writes the same ten keys in the same order.
 */
package com.miletec.apps.network.devices

import java.math.BigDecimal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkFeeJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkFee>() {
    /**
     * selectName returns an index into this list, and the when branches in fromJson are numbered
     * to match it. Reordering or inserting a name here without renumbering those branches stores
     * values in the wrong fields.
     */
    private val options = JsonReader.Options.of("upfrontCost", "monthlyCost", "finalPayment", "commissionPercentage", "totalCommission", "months",
        "tin", "tae", "term", "type")
    /**
     * Moshi has no built-in BigDecimal adapter, so the Moshi passed in must have one registered or
     * constructing this adapter throws. This one instance serves all seven decimal fields.
     */
    private val bigDecimalAdapter = moshi.adapter<BigDecimal>(BigDecimal::class.java, emptySet(), "upfrontCost")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "months")
    private val networkFeeTermAdapter = moshi.adapter<NetworkFeeTerm>(NetworkFeeTerm::class.java, emptySet(), "term")
    private val networkFeeTypeAdapter = moshi.adapter<NetworkFeeType>(NetworkFeeType::class.java, emptySet(), "type")

    /**
     * The capacity of 32 equals the result length: 21 characters of prefix, 10 for the name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("NetworkFee").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkFee {
        reader.beginObject()
        // Every field starts as null, so after the loop a null means the key never appeared. An
        // explicit JSON null cannot reach that point because it throws inside the loop.
        var upfrontCost: BigDecimal? = null
        var monthlyCost: BigDecimal? = null
        var finalPayment: BigDecimal? = null
        var commissionPercentage: BigDecimal? = null
        var totalCommission: BigDecimal? = null
        var months: Int? = null
        var tin: BigDecimal? = null
        var tae: BigDecimal? = null
        var term: NetworkFeeTerm? = null
        var type: NetworkFeeType? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key is read again and overwrites the earlier value. A JSON null
                // throws a JsonDataException that names the field and the reader's path.
                0 -> upfrontCost = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("upfrontCost", "upfrontCost", reader)
                1 -> monthlyCost = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("monthlyCost", "monthlyCost", reader)
                2 -> finalPayment = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("finalPayment", "finalPayment", reader)
                3 -> commissionPercentage =
                    bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commissionPercentage", "commissionPercentage", reader)
                4 -> totalCommission = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCommission", "totalCommission", reader)
                5 -> months = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("months", "months", reader)
                6 -> tin = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tin", "tin", reader)
                7 -> tae = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tae", "tae", reader)
                8 -> term = networkFeeTermAdapter.fromJson(reader) ?: throw Util.unexpectedNull("term", "term", reader)
                9 -> type = networkFeeTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // Both the name and its value, including any nested object or array, are
                    // consumed, so unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are checked in constructor argument order, so if upfrontCost and type are
        // both missing, only upfrontCost is reported.
        return NetworkFee(upfrontCost ?: throw Util.missingProperty("upfrontCost", "upfrontCost", reader),
            monthlyCost ?: throw Util.missingProperty("monthlyCost", "monthlyCost", reader),
            finalPayment ?: throw Util.missingProperty("finalPayment", "finalPayment", reader),
            commissionPercentage ?: throw Util.missingProperty("commissionPercentage", "commissionPercentage", reader),
            totalCommission ?: throw Util.missingProperty("totalCommission", "totalCommission", reader),
            months ?: throw Util.missingProperty("months", "months", reader), tin ?: throw Util.missingProperty("tin", "tin", reader),
            tae ?: throw Util.missingProperty("tae", "tae", reader), term ?: throw Util.missingProperty("term", "term", reader),
            type ?: throw Util.missingProperty("type", "type", reader))
    }

    override fun toJson(writer: JsonWriter, fee: NetworkFee?) {
        // A null fee is rejected rather than written as JSON null; a caller that needs null output
        // must wrap this adapter with nullSafe().
        if (fee == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("upfrontCost")
        bigDecimalAdapter.toJson(writer, fee.upfrontCost)
        writer.name("monthlyCost")
        bigDecimalAdapter.toJson(writer, fee.monthlyCost)
        writer.name("finalPayment")
        bigDecimalAdapter.toJson(writer, fee.finalPayment)
        writer.name("commissionPercentage")
        bigDecimalAdapter.toJson(writer, fee.commissionPercentage)
        writer.name("totalCommission")
        bigDecimalAdapter.toJson(writer, fee.totalCommission)
        writer.name("months")
        intAdapter.toJson(writer, fee.months)
        writer.name("tin")
        bigDecimalAdapter.toJson(writer, fee.tin)
        writer.name("tae")
        bigDecimalAdapter.toJson(writer, fee.tae)
        writer.name("term")
        networkFeeTermAdapter.toJson(writer, fee.term)
        writer.name("type")
        networkFeeTypeAdapter.toJson(writer, fee.type)
        writer.endObject()
    }
}
