/*
 * Converts JSON objects to PlansCatalogPlan values and back through Moshi's streaming reader and
 * writer. Reading walks the object's keys once and hands each known key to a per-type delegate
 * adapter obtained from the Moshi instance at construction. Each result is kept in a local, and
 * once the object closes the code checks that all six fields were seen before building the plan.
 * Writing emits the same six keys in a fixed order through the same delegates. Null is rejected
 * both ways: a JSON null for a field, a missing field, or a null plan passed to toJson all throw.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * JSON adapter for [PlansCatalogPlan].
 */
class PlansCatalogPlanJsonAdapter(moshi: Moshi) : JsonAdapter<PlansCatalogPlan>() {

    /**
     * selectName returns a name's position in this list, so the when branches 0 to 5 depend on
     * this exact order; a name not in the list yields -1.
     */
    private val options = Options.of("id", "name", "durationInDays", "spendables", "price", "category")

    /**
     * Shared by the id and name fields even though only "id" is passed as the field label.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    /**
     * Looked up with the primitive int class, but values travel boxed, which is why toJson wraps
     * durationInDays with Integer.valueOf.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "durationInDays")
    /**
     * Built from the parameterized List<NetworkCatalogSpendable> type, so Moshi resolves an
     * element adapter that is applied to each list item.
     */
    private val listOfNetworkCatalogSpendableAdapter =
        moshi.adapter<List<NetworkCatalogSpendable>>(
            Types.newParameterizedType(List::class.java, NetworkCatalogSpendable::class.java),
            emptySet(),
            "spendables"
        )
    private val priceInfoAdapter = moshi.adapter<PriceInfo>(PriceInfo::class.java, emptySet(), "price")
    private val networkCategoryTypeAdapter = moshi.adapter<NetworkCategoryType>(NetworkCategoryType::class.java, emptySet(), "category")

    override fun toString(): String {
        // Initial capacity 38 equals the result's length: 21 characters for
        // "GeneratedJsonAdapter(", 16 for "PlansCatalogPlan" and 1 for the closing parenthesis.
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("PlansCatalogPlan").append(')').toString()
    }

    /**
     * Fields may arrive in any order. Each local stays null until its key is read, so a null after
     * the loop means the key never appeared. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): PlansCatalogPlan {
        reader.beginObject()
        var nonBlankString: String? = null
        var nonBlankString2: String? = null
        var intValue: Int? = null
        var networkCatalogSpendables: List<NetworkCatalogSpendable>? = null
        var priceInfo: PriceInfo? = null
        var networkCategoryType: NetworkCategoryType? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value of an unknown key are consumed, so the reader is
                    // positioned at the next key; a nested object or array under that key is
                    // skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    nonBlankString = stringAdapter.fromJson(reader)
                    if (nonBlankString != null) {
                        Unit
                    } else {
                        // An explicit JSON null is rejected at once with unexpectedNull, naming
                        // the field and the reader path, rather than being treated as absent.
                        val unexpectedNull: JsonDataException = unexpectedNull("id", "id", reader)
                        throw unexpectedNull
                    }
                }
                1 -> {
                    nonBlankString2 = stringAdapter.fromJson(reader)
                    if (nonBlankString2 != null) {
                        Unit
                    } else {
                        val unexpectedNull2: JsonDataException = unexpectedNull("name", "name", reader)
                        throw unexpectedNull2
                    }
                }
                2 -> {
                    intValue = intAdapter.fromJson(reader)
                    if (intValue != null) {
                        Unit
                    } else {
                        val unexpectedNull3: JsonDataException = unexpectedNull("durationInDays", "durationInDays", reader)
                        throw unexpectedNull3
                    }
                }
                3 -> {
                    networkCatalogSpendables = listOfNetworkCatalogSpendableAdapter.fromJson(reader)
                    if (networkCatalogSpendables != null) {
                        Unit
                    } else {
                        val unexpectedNull4: JsonDataException = unexpectedNull("spendables", "spendables", reader)
                        throw unexpectedNull4
                    }
                }
                4 -> {
                    priceInfo = priceInfoAdapter.fromJson(reader)
                    if (priceInfo != null) {
                        Unit
                    } else {
                        val unexpectedNull5: JsonDataException = unexpectedNull("price", "price", reader)
                        throw unexpectedNull5
                    }
                }
                5 -> {
                    networkCategoryType = networkCategoryTypeAdapter.fromJson(reader)
                    if (networkCategoryType != null) {
                        Unit
                    } else {
                        val unexpectedNull6: JsonDataException = unexpectedNull("category", "category", reader)
                        throw unexpectedNull6
                    }
                }
                else -> Unit
            }
        }
        // Presence is checked only after the whole object is consumed, in declaration order, so if
        // both id and category are absent the error names id.
        reader.endObject()
        if (nonBlankString == null) {
            val missingProperty: JsonDataException = missingProperty("id", "id", reader)
            throw missingProperty
        } else {
            if (nonBlankString2 == null) {
                val missingProperty2: JsonDataException = missingProperty("name", "name", reader)
                throw missingProperty2
            } else {
                if (intValue == null) {
                    val missingProperty3: JsonDataException = missingProperty("durationInDays", "durationInDays", reader)
                    throw missingProperty3
                } else if (networkCatalogSpendables == null) {
                    val missingProperty4: JsonDataException = missingProperty("spendables", "spendables", reader)
                    throw missingProperty4
                } else if (priceInfo == null) {
                    val missingProperty5: JsonDataException = missingProperty("price", "price", reader)
                    throw missingProperty5
                } else if (networkCategoryType != null) {
                    // Reached only when all six locals are non-null, so smart casts let them go
                    // straight into the non-null constructor parameters.
                    return PlansCatalogPlan(nonBlankString, nonBlankString2, intValue, networkCatalogSpendables, priceInfo, networkCategoryType)
                } else {
                    val missingProperty6: JsonDataException = missingProperty("category", "category", reader)
                    throw missingProperty6
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: PlansCatalogPlan?) {
        if (value == null) {
            // A null plan cannot be written; callers who need JSON null must wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, whatever order the plan was read
        // in, and every field is written since none is optional.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("durationInDays")
        intAdapter.toJson(writer, Integer.valueOf(value.durationInDays))
        writer.name("spendables")
        listOfNetworkCatalogSpendableAdapter.toJson(writer, value.spendables)
        writer.name("price")
        priceInfoAdapter.toJson(writer, value.price)
        writer.name("category")
        networkCategoryTypeAdapter.toJson(writer, value.category)
        writer.endObject()
    }
}
