/*
 * Converts between JSON and OldWidgetConfig for the widget-config migration. fromJson walks the
 * object key by key, matching names against a fixed option list, and records each optional field
 * it sees by clearing that field's bit in an int mask. If every optional field was present it
 * calls the constructor directly. Otherwise it passes the mask to Kotlin's synthetic
 * default-argument constructor, found once by reflection and cached. toJson writes all eight
 * properties back under the same names.
 */
package com.miletec.apps.domain.userpreferences.migrations

import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.domain.userpreferences.migrations.ModifyPrepaidBalanceWidgetConfigFieldsMigration.OldWidgetConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Reads and writes the old widget configuration JSON. */
class ModifyPrepaidBalanceWidgetConfigFieldsMigration_OldWidgetConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OldWidgetConfig>() {
    /**
     * The position of each name is the index that selectName returns. It also equals the
     * constructor parameter position, which the mask bits track.
     */
    private val options = JsonReader.Options.of(
        "widgetId",
        "type",
        "accountId",
        "subscriptionId",
        "productId",
        "isPrepaid",
        "isFullPrepaid",
        "consumptionToDisplay"
    )
    /**
     * Each adapter is looked up once per adapter instance. The name argument only labels Moshi's
     * error messages; several fields reuse the same adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "widgetId")
    /**
     * This comes from the same String lookup as nullableStringAdapter; non-null is enforced by the
     * throws in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accountId")
    /**
     * javaObjectType asks for boxed Boolean, matching the nullable Boolean? constructor
     * parameters.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPrepaid")
    private val nullableTypeAdapter: JsonAdapter<Consumption.Type?> = moshi.adapter(Consumption.Type::class.java, emptySet(), "consumptionToDisplay")
    /**
     * Caches the default-argument constructor. Concurrent first calls may each look it up, but
     * they find the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<OldWidgetConfig>? = null

    /**
     * The capacity 85 is the exact length: 21 for "GeneratedJsonAdapter(", 63 for the class name
     * and 1 for ')'.
     */
    override fun toString(): String = buildString(85) {
        append("GeneratedJsonAdapter(")
        append("ModifyPrepaidBalanceWidgetConfigFieldsMigration.OldWidgetConfig")
        append(')')
    }

    override fun fromJson(reader: JsonReader): OldWidgetConfig {
        reader.beginObject() // Begin object
        // Every bit starts set, meaning "use the default" for the parameter at that index. Reading
        // an optional key clears its bit.
        var mask = -1
        var widgetId: Int? = null
        var type: String? = null
        var accountId: String? = null
        var subscriptionId: String? = null
        var productId: String? = null
        var isPrepaid: Boolean? = null
        var isFullPrepaid: Boolean? = null
        var consumptionToDisplay: Consumption.Type? = null

        while (reader.hasNext()) { // Read the remaining fields
            when (reader.selectName(options)) { // Select field
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so nested objects
                    // do not desynchronise the reader.
                    reader.skipName() // Ignore unknown field
                    reader.skipValue()
                }
                // An explicit JSON null for a required field throws here. A key that is absent
                // altogether is caught only after the loop, as a missing property.
                0 -> widgetId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("widgetId", "widgetId", reader)
                1 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> {
                    accountId = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // overrides the constructor default.
                    mask = mask and ACCOUNT_ID_MASK.inv()
                }
                3 -> {
                    subscriptionId = nullableStringAdapter.fromJson(reader)
                    mask = mask and SUBSCRIPTION_ID_MASK.inv()
                }
                // productId is required, like widgetId and type, so it has no mask bit.
                4 -> productId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productId", "productId", reader)
                5 -> {
                    isPrepaid = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and IS_PREPAID_MASK.inv()
                }
                6 -> {
                    isFullPrepaid = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and IS_FULL_PREPAID_MASK.inv()
                }
                7 -> {
                    consumptionToDisplay = nullableTypeAdapter.fromJson(reader)
                    mask = mask and CONSUMPTION_TO_DISPLAY_MASK.inv()
                }
            }
        }

        reader.endObject() // End object

        // The value -237 is -1 minus 0x4+0x8+0x20+0x40+0x80 (236). It matches only when all five
        // optional keys were read, so no defaults are needed.
        if (mask == CONSTRUCTOR_MASK) {
            if (widgetId == null) throw Util.missingProperty("widgetId", "widgetId", reader)
            if (type == null) throw Util.missingProperty("type", "type", reader)
            if (productId == null) throw Util.missingProperty("productId", "productId", reader)

            return OldWidgetConfig(widgetId, type, accountId, subscriptionId, productId, isPrepaid, isFullPrepaid, consumptionToDisplay)
        }

        // The synthetic constructor takes the eight properties, then the int mask, then a marker
        // argument. javaPrimitiveType matches the non-null Int parameter.
        val constructor = constructorRef
            ?: OldWidgetConfig::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Consumption.Type::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // For example, JSON with only widgetId, type and productId leaves the mask at -1, so all
        // five optional parameters take their defaults. The trailing null fills the marker slot.
        return constructor.newInstance(
            widgetId
                ?: throw Util.missingProperty("widgetId", "widgetId", reader),
            type
                ?: throw Util.missingProperty("type", "type", reader),
            accountId,
            subscriptionId,
            productId
                ?: throw Util.missingProperty("productId", "productId", reader),
            isPrepaid,
            isFullPrepaid,
            consumptionToDisplay,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: OldWidgetConfig?) {
        // Only a non-null value can be written; wrapping with nullSafe handles null before this
        // method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject() // Begin object
        // Every property is written in a fixed order. Whether null values appear in the output
        // depends on the writer's serializeNulls setting.
        with(writer) {
            name("widgetId")
            intAdapter.toJson(writer, value.widgetId)
            name("type")
            stringAdapter.toJson(writer, value.type)
            name("accountId")
            nullableStringAdapter.toJson(writer, value.accountId)
            name("subscriptionId")
            nullableStringAdapter.toJson(writer, value.subscriptionId)
            name("productId")
            stringAdapter.toJson(writer, value.productId)
            name("isPrepaid")
            nullableBooleanAdapter.toJson(writer, value.isPrepaid)
            name("isFullPrepaid")
            nullableBooleanAdapter.toJson(writer, value.isFullPrepaid)
            name("consumptionToDisplay")
            nullableTypeAdapter.toJson(writer, value.consumptionToDisplay)
        }
        writer.endObject() // End object
    }

    companion object {
        /**
         * Each bit is 1 shl the parameter index: accountId is index 2 (0x4), and isPrepaid is
         * index 5 (0x20).
         */
        private const val ACCOUNT_ID_MASK = 0x4
        private const val SUBSCRIPTION_ID_MASK = 0x8
        private const val IS_PREPAID_MASK = 0x20
        private const val IS_FULL_PREPAID_MASK = 0x40
        private const val CONSUMPTION_TO_DISPLAY_MASK = 0x80
        private const val CONSTRUCTOR_MASK = -237 // Mask with the bits of all optional fields cleared
    }
}
