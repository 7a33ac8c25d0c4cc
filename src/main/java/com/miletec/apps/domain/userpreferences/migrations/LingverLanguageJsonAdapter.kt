/*
 * Converts LingverLanguage to and from a JSON object with the string keys language, country and
 * variant, all handled by one shared String adapter. fromJson clears a bit in a mask for each key
 * it sees. It then uses the plain constructor when all three keys arrived and the defaults-aware
 * constructor otherwise, so missing keys fall back to the data class defaults.
 */
package com.miletec.apps.domain.userpreferences.migrations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LingverLanguageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LingverLanguage>() {
    /**
     * Positions 0, 1 and 2 match the when branches and the mask bits 1, 2 and 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("language", "country", "variant")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "language")

    /**
     * Looked up by reflection on first need and then reused. A concurrent first use may repeat the
     * lookup, but it stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<LingverLanguage>? = null

    override fun fromJson(reader: JsonReader): LingverLanguage {
        var language: String? = null
        var country: String? = null
        var variant: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    language = stringAdapter.fromJson(reader)
                    if (language == null) {
                        throw Util.unexpectedNull("language", "language", reader)
                    }
                    // An explicit JSON null is rejected, whereas an absent key just leaves this
                    // bit set. A repeated key overwrites the earlier value.
                    mask = mask and -2
                }
                1 -> {
                    country = stringAdapter.fromJson(reader)
                    if (country == null) {
                        throw Util.unexpectedNull("country", "country", reader)
                    }
                    mask = mask and -3
                }
                2 -> {
                    variant = stringAdapter.fromJson(reader)
                    if (variant == null) {
                        throw Util.unexpectedNull("variant", "variant", reader)
                    }
                    mask = mask and -5
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in
                    // stored JSON do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 and -2 and -3 and -5 gives -8, which is reached only when all three keys appeared.
        // For example, if only language is present the mask stays at -2, so country and variant
        // take their defaults.
        if (mask == -8) {
            return LingverLanguage(language as String, country as String, variant as String)
        } else {
            val localConstructorRef: Constructor<LingverLanguage> = constructorRef?: LingverLanguage::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Unset strings are passed as null; the constructor ignores these for any parameter
            // whose mask bit is still set.
            return localConstructorRef.newInstance(language, country, variant, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LingverLanguage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("variant")
        stringAdapter.toJson(writer, value.variant)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter("+"LingverLanguage"+")"
    }
}
