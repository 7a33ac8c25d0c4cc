/*
 * Converts between TariffProducts and a JSON object whose one recognised key, products, holds a
 * list that a nested list adapter from Moshi reads and writes. Reading takes keys in any order,
 * keeps the last products value if the key repeats and skips unknown keys. It rejects a null or
 * absent list. Writing emits the single key from the instance.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter shape compatible with Moshi code-generation.
 */
class TariffProductsJsonAdapter(moshi: Moshi) : JsonAdapter<TariffProducts>() {
    /**
     * Pre-encoded key table, so selectName returns 0 for products and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("products")
    private val listOfTariffProductAdapter = moshi.adapter<List<TariffProduct>>(
        Types.newParameterizedType(List::class.java, TariffProduct::class.java),
        emptySet(),
        "products"
    )

    override fun toString(): String = "GeneratedJsonAdapter(TariffProducts)"

    override fun fromJson(reader: JsonReader): TariffProducts {
        var products: List<TariffProduct>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    products = listOfTariffProductAdapter.fromJson(reader)
                    if (products == null) {
                        throw Util.unexpectedNull("products", "products", reader)
                    }
                }

                -1 -> {
                    // After a -1 the name has not been consumed, so skipName must come before
                    // skipValue or the reader would be out of step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only an absent key gets here with null. For example {} ends here, while {"products":
        // null} already failed inside the loop.
        if (products == null) {
            throw Util.missingProperty("products", "products", reader)
        }

        return TariffProducts(products = products)
    }

    override fun toJson(writer: JsonWriter, value: TariffProducts?) {
        val actual = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("products")
        listOfTariffProductAdapter.toJson(writer, actual.products)
        writer.endObject()
    }
}
