/*
 * Reads and writes TokenHolder as a JSON object, using the keys from TokenHolder's @Json
 * annotations, with require_password_change the one snake_case key. Reading collects fields into
 * nullable locals as keys arrive in any order and skips unknown keys. It then builds the holder at
 * the end, throwing JsonDataException when a required field is null or absent. Writing emits the
 * six keys in a fixed order through the same per-type adapters.
 */
package com.miletec.apps.network.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TokenHolderJsonAdapter(moshi: Moshi) : JsonAdapter<TokenHolder>() {


    /**
     * selectName returns the position in this list, so the order here must match the branch
     * numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "authorizationToken",
        "refreshToken",
        "authExpiresInSeconds",
        "lastAuthTokenDateTimestamp",
        "tokenType",
        "require_password_change"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, kotlin.collections.emptySet(),
        "authorizationToken"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, kotlin.collections.emptySet(),
        "refreshToken"
    )
    /**
     * Shared by both Long fields; the primitive type is requested because both TokenHolder
     * properties are non-null Longs.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, kotlin.collections.emptySet(),
        "authExpiresInSeconds"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.java, kotlin.collections.emptySet(),
        "requirePasswordChange"
    )


    override fun fromJson(reader: JsonReader): TokenHolder {
        var authorizationToken: String? = null
        var refreshToken: String? = null
        var authExpiresInSeconds: Long? = null
        var lastAuthTokenDateTimestamp: Long? = null
        var tokenType: String? = null
        var requirePasswordChange: Boolean? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here becomes a JsonDataException naming the field and reader
                    // path instead of reaching the non-null TokenHolder property.
                    authorizationToken = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "authorizationToken",
                        "authorizationToken",
                        reader
                    )
                }
                1 -> {
                    refreshToken = nullableStringAdapter.fromJson(reader)       //  (can be null)
                }
                2 -> {
                    authExpiresInSeconds = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "authExpiresInSeconds",
                        "authExpiresInSeconds",
                        reader
                    )
                }
                3 -> {
                    lastAuthTokenDateTimestamp = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "lastAuthTokenDateTimestamp",
                        "lastAuthTokenDateTimestamp",
                        reader
                    )
                }
                4 -> {
                    tokenType = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "tokenType",
                        "tokenType",
                        reader
                    )
                }
                // A JSON null and a missing key both leave requirePasswordChange null.
                5 -> requirePasswordChange = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the reader lands on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only refreshToken and requirePasswordChange may stay null; e.g. {"tokenType":"Bearer"}
        // alone fails at authorizationToken, the first required property checked.
        return TokenHolder(
            authorizationToken = authorizationToken ?: throw missingProperty(
                "authorizationToken",
                "authorizationToken",
                reader
            ),
            refreshToken = refreshToken,
            authExpiresInSeconds = authExpiresInSeconds ?: throw missingProperty(
                "authExpiresInSeconds",
                "authExpiresInSeconds",
                reader
            ),
            lastAuthTokenDateTimestamp = lastAuthTokenDateTimestamp ?: throw missingProperty(
                "lastAuthTokenDateTimestamp",
                "lastAuthTokenDateTimestamp",
                reader
            ),
            tokenType = tokenType ?: throw missingProperty("tokenType", "tokenType", reader),
            requirePasswordChange = requirePasswordChange
        )
    }

    /**
     * Writes keys in options order; whether null optional values appear in the output depends on
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TokenHolder?) {
        val value = value_
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("authorizationToken")
        stringAdapter.toJson(
            writer,
            value.authorizationToken
        )
        writer.name("refreshToken")
        nullableStringAdapter.toJson(
            writer,
            value.refreshToken
        )
        writer.name("authExpiresInSeconds")
        longAdapter.toJson(
            writer,
            value.authExpiresInSeconds
        )
        writer.name("lastAuthTokenDateTimestamp")
        longAdapter.toJson(
            writer, value.lastAuthTokenDateTimestamp
        )
        writer.name("tokenType")
        stringAdapter.toJson(
            writer,
            value.tokenType
        )
        writer.name("require_password_change")
        nullableBooleanAdapter.toJson(
            writer,
            value.requirePasswordChange
        )
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(${"TokenHolder"})"

}
