/*
 * Converts between a JSON object and Balance field by field using Moshi. fromJson walks the
 * object's keys, matches each against options by index, hands the value to a per-type adapter
 * built once from the Moshi instance, and builds Balance after the object ends. Required fields
 * (balance, priceInfo, tariffStatus, type) throw on an explicit null or when absent, while the two
 * dates may be null or missing. toJson writes the six fields back in a fixed order and rejects a
 * null Balance.
 */
package com.miletec.apps.domain.balances

import com.miletec.apps.network.products.PriceInfo
import com.miletec.apps.network.products.TariffStatus
import java.math.BigDecimal
import java.util.Date
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

/**
 * A `JsonAdapter` for [Balance] with Moshi.
 */
internal class BalanceJsonAdapter(moshi: Moshi) : JsonAdapter<Balance>() {
    /**
     * The order of names here fixes the indexes selectName returns, so the numbered branches in
     * fromJson must stay in the same order; an unknown name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "balance",
        "priceInfo",
        "startDate",
        "expiryDate",
        "tariffStatus",
        "type"
    )
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "balance")
    private val priceInfoAdapter: JsonAdapter<PriceInfo> =
        moshi.adapter(PriceInfo::class.java, emptySet(), "priceInfo")
    /**
     * This one nullable adapter serves both startDate and expiryDate.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "startDate")
    private val tariffStatusAdapter: JsonAdapter<TariffStatus> =
        moshi.adapter(TariffStatus::class.java, emptySet(), "tariffStatus")
    private val balanceTypeAdapter: JsonAdapter<BalanceType> =
        moshi.adapter(BalanceType::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): Balance {
        // Each field starts as null, so a required field that is still null after the loop means
        // its key never appeared.
        var balance: BigDecimal? = null
        var priceInfo: PriceInfo? = null
        var startDate: Date? = null
        var expiryDate: Date? = null
        var tariffStatus: TariffStatus? = null
        var type: BalanceType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails at once with unexpectedNull; a
                // key that appears twice keeps the later value.
                0 -> balance = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "balance",
                    "balance",
                    reader
                )
                1 -> priceInfo = priceInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "priceInfo",
                    "priceInfo",
                    reader
                )
                // Dates accept null, so {"startDate": null} leaves startDate null without an
                // error.
                2 -> startDate = nullableDateAdapter.fromJson(reader)
                3 -> expiryDate = nullableDateAdapter.fromJson(reader)
                4 -> tariffStatus = tariffStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tariffStatus", "tariffStatus", reader)
                5 -> type = balanceTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader
                )
                -1 -> {
                    // An unrecognised key such as "note" is skipped together with its value, so
                    // extra fields in the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing required key fails here with missingProperty; for example, input without
        // "type" throws only after the whole object has been consumed.
        return Balance(
            balance = balance ?: throw Util.missingProperty("balance", "balance", reader),
            priceInfo = priceInfo ?: throw Util.missingProperty("priceInfo", "priceInfo", reader),
            startDate = startDate,
            expiryDate = expiryDate,
            tariffStatus = tariffStatus
                ?: throw Util.missingProperty("tariffStatus", "tariffStatus", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Balance?) {
        // A null Balance is refused; a caller that needs null output must use the nullSafe wrapper
        // named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both date names are written even when their values are null; how a null appears in the
        // output is left to the date adapter and the writer.
        writer.beginObject()
        writer.name("balance")
        bigDecimalAdapter.toJson(writer, value.balance)
        writer.name("priceInfo")
        priceInfoAdapter.toJson(writer, value.priceInfo)
        writer.name("startDate")
        nullableDateAdapter.toJson(writer, value.startDate)
        writer.name("expiryDate")
        nullableDateAdapter.toJson(writer, value.expiryDate)
        writer.name("tariffStatus")
        tariffStatusAdapter.toJson(writer, value.tariffStatus)
        writer.name("type")
        balanceTypeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Balance)"
}
