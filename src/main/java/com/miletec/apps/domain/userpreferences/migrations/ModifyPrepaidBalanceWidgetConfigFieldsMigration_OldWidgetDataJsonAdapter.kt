/*
 * Converts between JSON and OldWidgetData using the same approach as the config adapter:
 * selectName picks a field by index, and each optional field that is read clears its bit in an int
 * mask. Only widgetId and type are required. When all nine optional keys appear, the constructor
 * is called directly; otherwise the cached synthetic default-argument constructor receives the
 * mask so the class defaults fill the absent fields. toJson writes all eleven properties in a
 * fixed order.
 */
package com.miletec.apps.domain.userpreferences.migrations

import com.miletec.apps.domain.balances.Balance
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.domain.invoices.Invoice
import com.miletec.apps.domain.userpreferences.migrations.ModifyPrepaidBalanceWidgetConfigFieldsMigration.OldWidgetData
import com.miletec.apps.network.consumption.ConsumptionSummary
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

/** Reads and writes the old widget data JSON. */
class ModifyPrepaidBalanceWidgetConfigFieldsMigration_OldWidgetDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OldWidgetData>() {
    /**
     * Each index here is both the selectName result and the constructor parameter position used
     * for the mask bits.
     */
    private val options = JsonReader.Options.of(
        "widgetId",
        "type",
        "productId",
        "consumptionList",
        "consumption",
        "costList",
        "prepaidBalance",
        "isPrepaid",
        "lastUpdateDate",
        "accountId",
        "latestInvoice"
    )
    /**
     * Adapters are fetched once at construction; the name argument only feeds Moshi's error
     * messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "widgetId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * This adapter serves both productId and accountId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "productId")
    /**
     * Types.newParameterizedType builds List<Consumption>, so Moshi supplies a list adapter that
     * uses the Consumption element adapter.
     */
    private val nullableListOfConsumptionAdapter: JsonAdapter<List<Consumption>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Consumption::class.java), emptySet(), "consumptionList")
    private val nullableConsumptionAdapter: JsonAdapter<Consumption?> = moshi.adapter(Consumption::class.java, emptySet(), "consumption")
    private val nullableListOfCostEntryAdapter: JsonAdapter<List<ConsumptionSummary.CostEntry>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ConsumptionSummary.CostEntry::class.java), emptySet(), "costList")
    private val nullableBalanceAdapter: JsonAdapter<Balance?> = moshi.adapter(Balance::class.java, emptySet(), "prepaidBalance")
    /**
     * This adapter serves isPrepaid, which is non-null but still has a default value.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isPrepaid")
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "lastUpdateDate")
    private val nullableInvoiceAdapter: JsonAdapter<Invoice?> = moshi.adapter(Invoice::class.java, emptySet(), "latestInvoice")
    @Volatile
    private var constructorRef: Constructor<OldWidgetData>? = null

    /**
     * The capacity 83 is 21 for "GeneratedJsonAdapter(", 61 for the class name and 1 for ')'.
     */
    override fun toString(): String = buildString(83) {
        append("GeneratedJsonAdapter(")
        append("ModifyPrepaidBalanceWidgetConfigFieldsMigration.OldWidgetData")
        append(')')
    }

    override fun fromJson(reader: JsonReader): OldWidgetData {
        reader.beginObject()
        // Every bit starts set, meaning "use the default"; reading an optional key clears its bit.
        var mask = -1
        var widgetId: Int? = null
        var type: String? = null
        var productId: String? = null
        var consumptionList: List<Consumption>? = null
        var consumption: Consumption? = null
        var costList: List<ConsumptionSummary.CostEntry>? = null
        var prepaidBalance: Balance? = null
        // The initial false is only a placeholder for the primitive boolean parameter. If the key
        // is absent, bit 0x80 stays set and the constructor ignores this value in favour of its
        // own default.
        var isPrepaid = false
        var lastUpdateDate: Date? = null
        var accountId: String? = null
        var latestInvoice: Invoice? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their entire value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> widgetId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("widgetId", "widgetId", reader)
                1 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> {
                    // Unlike in the config adapter, productId is optional here and may be null.
                    productId = nullableStringAdapter.fromJson(reader)
                    mask = mask and PRODUCT_ID_MASK.inv()
                }
                3 -> {
                    consumptionList = nullableListOfConsumptionAdapter.fromJson(reader)
                    mask = mask and CONSUMPTION_LIST_MASK.inv()
                }
                4 -> {
                    consumption = nullableConsumptionAdapter.fromJson(reader)
                    mask = mask and CONSUMPTION_MASK.inv()
                }
                5 -> {
                    costList = nullableListOfCostEntryAdapter.fromJson(reader)
                    mask = mask and COST_LIST_MASK.inv()
                }
                6 -> {
                    prepaidBalance = nullableBalanceAdapter.fromJson(reader)
                    mask = mask and PREPAID_BALANCE_MASK.inv()
                }
                7 -> {
                    // isPrepaid may be absent, which keeps its default, but an explicit null
                    // throws here.
                    isPrepaid = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPrepaid", "isPrepaid", reader)
                    // The bit is cleared only after a non-null value was read.
                    mask = mask and IS_PREPAID_MASK.inv()
                }
                8 -> {
                    lastUpdateDate = nullableDateAdapter.fromJson(reader)
                    mask = mask and LAST_UPDATE_DATE_MASK.inv()
                }
                9 -> {
                    accountId = nullableStringAdapter.fromJson(reader)
                    mask = mask and ACCOUNT_ID_MASK.inv()
                }
                10 -> {
                    latestInvoice = nullableInvoiceAdapter.fromJson(reader)
                    mask = mask and LATEST_INVOICE_MASK.inv()
                }
            }
        }

        reader.endObject()

        // The value -2045 is -1 minus the nine optional bits 0x4 through 0x400 (0x7FC = 2044). It
        // matches only when every optional key was present.
        if (mask == CONSTRUCTOR_MASK_ALL) {
            // The required fields are still checked for absence here; the optional ones are passed
            // as read, including nulls.
            return OldWidgetData(
                widgetId ?: throw Util.missingProperty("widgetId", "widgetId", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                productId,
                consumptionList,
                consumption,
                costList,
                prepaidBalance,
                isPrepaid,
                lastUpdateDate,
                accountId,
                latestInvoice
            )
        }

        // Both lists use the erased List::class.java in the signature. The signature ends with the
        // mask int and a marker, and isPrepaid is a primitive boolean.
        val constructor = constructorRef
            ?: OldWidgetData::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                List::class.java,
                Consumption::class.java,
                List::class.java,
                Balance::class.java,
                Boolean::class.javaPrimitiveType,
                Date::class.java,
                String::class.java,
                Invoice::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // For example, JSON holding only widgetId, type and isPrepaid yields the mask -1 and the
        // inverse of 0x80, which is -129. The other eight optional parameters then take their
        // defaults, and the placeholder-free isPrepaid is used.
        return constructor.newInstance(
            widgetId ?: throw Util.missingProperty("widgetId", "widgetId", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            productId,
            consumptionList,
            consumption,
            costList,
            prepaidBalance,
            isPrepaid,
            lastUpdateDate,
            accountId,
            latestInvoice,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: OldWidgetData?) {
        // A null value is rejected; nullable output needs the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Null properties are passed to their adapters as they are; whether they are emitted
        // depends on the writer's serializeNulls setting.
        with(writer) {
            name("widgetId")
            intAdapter.toJson(writer, value.widgetId)
            name("type")
            stringAdapter.toJson(writer, value.type)
            name("productId")
            nullableStringAdapter.toJson(writer, value.productId)
            name("consumptionList")
            nullableListOfConsumptionAdapter.toJson(writer, value.consumptionList)
            name("consumption")
            nullableConsumptionAdapter.toJson(writer, value.consumption)
            name("costList")
            nullableListOfCostEntryAdapter.toJson(writer, value.costList)
            name("prepaidBalance")
            nullableBalanceAdapter.toJson(writer, value.prepaidBalance)
            name("isPrepaid")
            booleanAdapter.toJson(writer, value.isPrepaid)
            name("lastUpdateDate")
            nullableDateAdapter.toJson(writer, value.lastUpdateDate)
            name("accountId")
            nullableStringAdapter.toJson(writer, value.accountId)
            name("latestInvoice")
            nullableInvoiceAdapter.toJson(writer, value.latestInvoice)
        }
        writer.endObject()
    }

    private companion object {
        /**
         * Each mask is 1 shl the parameter index: productId is index 2 (0x4), and latestInvoice is
         * index 10 (0x400).
         */
        const val PRODUCT_ID_MASK = 0x4
        const val CONSUMPTION_LIST_MASK = 0x8
        const val CONSUMPTION_MASK = 0x10
        const val COST_LIST_MASK = 0x20
        const val PREPAID_BALANCE_MASK = 0x40
        const val IS_PREPAID_MASK = 0x80
        const val LAST_UPDATE_DATE_MASK = 0x100
        const val ACCOUNT_ID_MASK = 0x200
        const val LATEST_INVOICE_MASK = 0x400
        // Mask with the bits of all optional fields cleared
        const val CONSTRUCTOR_MASK_ALL = -2045
    }
}
