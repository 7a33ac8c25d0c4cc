/*
 * Reads and writes a PlansCatalog as a JSON object with a single plans key. The list itself goes
 * through a PlansCatalogPlan list adapter obtained from Moshi at construction. fromJson keeps only
 * the plans value and skips any other key, and toJson writes just that one key.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlansCatalogJsonAdapter(moshi: Moshi) : JsonAdapter<PlansCatalog>() {

    private val options: JsonReader.Options = JsonReader.Options.of("plans")

    private val listOfPlansCatalogPlanAdapter: JsonAdapter<List<PlansCatalogPlan>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PlansCatalogPlan::class.java,
            ),
            emptySet<Annotation>(),
            "plans",
        )

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PlansCatalog").append(')')
    }

    override fun fromJson(reader: JsonReader): PlansCatalog {
        reader.beginObject()

        // This stays null until the plans key is seen. If the key never appears, the return throws
        // a missing-property error; an explicit null throws inside the loop instead.
        var plans: List<PlansCatalogPlan>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> plans = listOfPlansCatalogPlanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("plans", "plans", reader)

                -1 -> {
                    // An unknown key, such as extra in {"plans":[],"extra":1}, is skipped along
                    // with its value, so parsing continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return PlansCatalog(
            plans = plans ?: throw Util.missingProperty("plans", "plans", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlansCatalog?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("plans")
        listOfPlansCatalogPlanAdapter.toJson(writer, value_.plans)

        writer.endObject()
    }
}
