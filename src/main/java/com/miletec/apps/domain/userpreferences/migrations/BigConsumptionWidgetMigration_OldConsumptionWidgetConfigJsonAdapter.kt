/*
 * Reads and writes one OldConsumptionWidgetConfig as a JSON object using Moshi's streaming reader
 * and writer. fromJson walks the object's names, matches each against the fixed options list by
 * index, and decodes the value with the int, string or boolean adapter fetched from Moshi at
 * construction; unknown names are skipped. All four properties are required: a JSON null throws as
 * soon as it is read, and an absent name throws once the object has ended. toJson writes the four
 * names in a fixed order and refuses a null value.
 */
package com.miletec.apps.domain.userpreferences.migrations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

@Suppress(
    "ConstructorParameterNaming",
    "DEPRECATION",
    "DEPRECATED_IDENTIFIER",
    "FunctionName",
    "LocalVariableName",
    "NAME_SHADOWING",
    "PackageDirectoryMismatch",
    "PrivatePropertyName",
    "RedundantConstructorKeyword",
    "RedundantExplicitType",
    "RedundantVisibilityModifier",
    "RemoveRedundantQualifierName",
    "UncheckedCast",
    "unused",
)
class BigConsumptionWidgetMigration_OldConsumptionWidgetConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BigConsumptionWidgetMigration.OldConsumptionWidgetConfig>() {

    /**
     * The position of each name here is the number matched in fromJson's when, so reordering these
     * names would send values into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "widgetId",
        "subscriptionId",
        "productId",
        "isPrepaid",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "widgetId",
    )

    /**
     * A single string adapter serves both subscriptionId and productId.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "subscriptionId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isPrepaid")

    override fun fromJson(reader: JsonReader): BigConsumptionWidgetMigration.OldConsumptionWidgetConfig {
        // Nullable locals tell a name that never appeared apart from one that was read; each is
        // checked after endObject.
        var widgetId: Int? = null
        var subscriptionId: String? = null
        var productId: String? = null
        var isPrepaid: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching option index, or -1 for a name not in options; a
            // repeated name overwrites the earlier value.
            when (reader.selectName(options)) {
                // A literal null for this non-null field throws at once instead of being stored.
                0 -> widgetId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "widgetId",
                    "widgetId",
                    reader,
                )
                1 -> subscriptionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "subscriptionId",
                    "subscriptionId",
                    reader,
                )
                2 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "productId",
                    "productId",
                    reader,
                )
                3 -> isPrepaid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isPrepaid",
                    "isPrepaid",
                    reader,
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed so the reader is left at the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"widgetId":3,"subscriptionId":"a","productId":"b"} gets here with isPrepaid
        // still null and throws missingProperty for isPrepaid.
        return BigConsumptionWidgetMigration.OldConsumptionWidgetConfig(
            widgetId = widgetId ?: throw Util.missingProperty("widgetId", "widgetId", reader),
            subscriptionId = subscriptionId ?: throw Util.missingProperty(
                "subscriptionId",
                "subscriptionId",
                reader,
            ),
            productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
            isPrepaid = isPrepaid ?: throw Util.missingProperty("isPrepaid", "isPrepaid", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: BigConsumptionWidgetMigration.OldConsumptionWidgetConfig?) {
        // Null is refused here; a caller that needs null written as JSON null must wrap this
        // adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("widgetId")
        intAdapter.toJson(writer, value_.widgetId)
        writer.name("subscriptionId")
        stringAdapter.toJson(writer, value_.subscriptionId)
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("isPrepaid")
        booleanAdapter.toJson(writer, value_.isPrepaid)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(78) {
            append("GeneratedJsonAdapter(")
                .append("BigConsumptionWidgetMigration.OldConsumptionWidgetConfig")
                .append(')')
        }
}
