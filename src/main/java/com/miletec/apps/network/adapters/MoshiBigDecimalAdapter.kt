/*
 * Moshi adapter that reads a BigDecimal from the next JSON string or number token and writes it
 * back as a JSON string.
 */
package com.miletec.apps.network.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.math.BigDecimal

class MoshiBigDecimalAdapter : JsonAdapter<BigDecimal>() {

    override fun fromJson(reader: JsonReader): BigDecimal {
        return BigDecimal(reader.nextString())
    }

    override fun toJson(writer: JsonWriter, number: BigDecimal?) {
        writer.value(number.toString())
    }

}
