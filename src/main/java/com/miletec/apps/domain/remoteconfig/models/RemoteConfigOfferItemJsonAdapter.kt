/*
 * Reads and writes RemoteConfigOfferItem as a JSON object with eight required members. The
 * constructor gets one delegate adapter per distinct value type from the Moshi instance. fromJson
 * matches each name against the options table by index, hands the value to the right delegate and
 * builds the item only once the whole object has been read. toJson writes every member in a fixed
 * order through the same delegates. The Kotlin property offerCommercialProfile travels under the
 * JSON name "commercialProfile", and unknown names are skipped on read.
 */
package com.miletec.apps.domain.remoteconfig.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteConfigOfferItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteConfigOfferItem>() {
    /**
     * selectName returns the position of a matched name here, 0 to 7, and the when branches in
     * fromJson depend on that position. Reordering or inserting strings without renumbering the
     * branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "accountType", "segment", "commercialProfile", "title", "body", "action",
                "actionUri")

    /**
     * One String adapter serves both id and actionUri.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    private val listOfRemoteConfigAccountPaidTypeAdapter: JsonAdapter<List<RemoteConfigAccountPaidType>>
            =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteConfigAccountPaidType::class.java), emptySet(), "accountType")

    private val listOfRemoteConfigSegmentIdAdapter: JsonAdapter<List<RemoteConfigSegmentId>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RemoteConfigSegmentId::class.java),
            emptySet(), "segment")

    /**
     * The label passed here is the Kotlin property name, while the JSON key read and written for
     * this list is "commercialProfile".
     */
    private val listOfRemoteConfigCommercialProfileAdapter:
            JsonAdapter<List<RemoteConfigCommercialProfile>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, RemoteConfigCommercialProfile::class.java), emptySet(),
            "offerCommercialProfile")

    /**
     * One adapter is shared by title, body and action, so all three must have the same
     * TextByLanguage shape.
     */
    private val textByLanguageAdapter: JsonAdapter<TextByLanguage> =
            moshi.adapter<TextByLanguage>(TextByLanguage::class.java, emptySet(), "title")

    override fun toString(): String = "GeneratedJsonAdapter(" + "RemoteConfigOfferItem" + ")"

    /**
     * Each local stays null until its name is seen. An explicit JSON null for any member throws
     * unexpectedNull at once, while a member that never appears throws missingProperty after the
     * object closes. If a name repeats, the later value overwrites the earlier one. For example,
     * {"id":"a","extra":[1,2],...} ignores extra entirely.
     */
    override fun fromJson(reader: JsonReader): RemoteConfigOfferItem {
        reader.beginObject()
        var id: String? = null
        var accountType: List<RemoteConfigAccountPaidType>? = null
        var segment: List<RemoteConfigSegmentId>? = null
        var offerCommercialProfile: List<RemoteConfigCommercialProfile>? = null
        var title: TextByLanguage? = null
        var body: TextByLanguage? = null
        var action: TextByLanguage? = null
        var actionUri: String? = null
        while (reader.hasNext()) {
            // A name not in options gives -1, which falls into the skip branch.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name moves the reader to the next name,
                    // even when the value is a nested object or array.
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    accountType = listOfRemoteConfigAccountPaidTypeAdapter.fromJson(reader)
                    if (accountType == null) {
                        throw Util.unexpectedNull("accountType", "accountType", reader)
                    }
                }
                2 -> {
                    segment = listOfRemoteConfigSegmentIdAdapter.fromJson(reader)
                    if (segment == null) {
                        throw Util.unexpectedNull("segment", "segment", reader)
                    }
                }
                3 -> {
                    offerCommercialProfile =
                            listOfRemoteConfigCommercialProfileAdapter.fromJson(reader)
                    if (offerCommercialProfile == null) {
                        // Errors report the property name first and the JSON name second, which
                        // differ only for this member.
                        throw Util.unexpectedNull("offerCommercialProfile", "commercialProfile", reader)
                    }
                }
                4 -> {
                    title = textByLanguageAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                5 -> {
                    body = textByLanguageAdapter.fromJson(reader)
                    if (body == null) {
                        throw Util.unexpectedNull("body", "body", reader)
                    }
                }
                6 -> {
                    action = textByLanguageAdapter.fromJson(reader)
                    if (action == null) {
                        throw Util.unexpectedNull("action", "action", reader)
                    }
                }
                7 -> {
                    actionUri = stringAdapter.fromJson(reader)
                    if (actionUri == null) {
                        throw Util.unexpectedNull("actionUri", "actionUri", reader)
                    }
                }
            }
        }
        // Missing-member checks run only after the whole object is consumed. The first absent
        // member in this order is the one reported: if both id and title are missing, the error
        // names id.
        reader.endObject()
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (accountType == null) {
            throw Util.missingProperty("accountType", "accountType", reader)
        }
        if (segment == null) {
            throw Util.missingProperty("segment", "segment", reader)
        }
        if (offerCommercialProfile == null) {
            throw Util.missingProperty("offerCommercialProfile", "commercialProfile", reader)
        }
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        if (body == null) {
            throw Util.missingProperty("body", "body", reader)
        }
        if (action == null) {
            throw Util.missingProperty("action", "action", reader)
        }
        if (actionUri == null) {
            throw Util.missingProperty("actionUri", "actionUri", reader)
        }
        // Every local is non-null by this point, so all eight values can be passed as they are.
        return RemoteConfigOfferItem(
                id = id,
                accountType = accountType,
                segment = segment,
                offerCommercialProfile = offerCommercialProfile,
                title = title,
                body = body,
                action = action,
                actionUri = actionUri
        )
    }

    /**
     * Passing a null value throws here rather than writing JSON null. Callers that need nulls must
     * wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: RemoteConfigOfferItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight members are always written, in this order, whatever order they had when read.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("accountType")
        listOfRemoteConfigAccountPaidTypeAdapter.toJson(writer, value.accountType)
        writer.name("segment")
        listOfRemoteConfigSegmentIdAdapter.toJson(writer, value.segment)
        // Writing under "commercialProfile" rather than the property name keeps the output
        // readable by fromJson.
        writer.name("commercialProfile")
        listOfRemoteConfigCommercialProfileAdapter.toJson(writer, value.offerCommercialProfile)
        writer.name("title")
        textByLanguageAdapter.toJson(writer, value.title)
        writer.name("body")
        textByLanguageAdapter.toJson(writer, value.body)
        writer.name("action")
        textByLanguageAdapter.toJson(writer, value.action)
        writer.name("actionUri")
        stringAdapter.toJson(writer, value.actionUri)
        writer.endObject()
    }
}
