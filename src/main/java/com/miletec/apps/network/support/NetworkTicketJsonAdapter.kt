/*
 * Converts NetworkTicket to and from a flat JSON object with six keys. The constructor fetches one
 * adapter per field type from the given Moshi, and the String adapter is shared by id, key and
 * contactNumber. fromJson collects each field into a nullable local as keys arrive in any order
 * and skips unknown keys. After the object ends, it rejects any field still null. toJson writes
 * all six keys in a fixed order.
 */
package com.miletec.apps.network.support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class NetworkTicketJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkTicket>() {
    /**
     * Index order here fixes the when branches in fromJson: "id" is 0 through "contactNumber" at
     * 5, and -1 means no match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "key", "status", "ticketType", "createdDate", "contactNumber")

    private val stringAdapter: JsonAdapter<String> = 
        moshi.adapter(String::class.java, emptySet(), "id")

    private val networkTicketStatusAdapter: JsonAdapter<NetworkTicketStatus> = 
        moshi.adapter(NetworkTicketStatus::class.java, emptySet(), "status")

    private val networkTicketTypeAdapter: JsonAdapter<NetworkTicketType> = 
        moshi.adapter(NetworkTicketType::class.java, emptySet(), "ticketType")

    /**
     * Moshi refuses to build an adapter for java.util.Date on its own, so the Moshi passed in
     * needs one registered or this constructor throws.
     */
    private val dateAdapter: JsonAdapter<Date> = 
        moshi.adapter(Date::class.java, emptySet(), "createdDate")

    override fun toString(): String {
        // 35 is the exact length of "GeneratedJsonAdapter(NetworkTicket)": 21 + 13 + 1.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("NetworkTicket").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): NetworkTicket {
        reader.beginObject()
        var id: String? = null
        var key: String? = null
        var status: NetworkTicketStatus? = null
        var ticketType: NetworkTicketType? = null
        var createdDate: Date? = null
        var contactNumber: String? = null
        
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null throws here at once rather than counting as missing, and a
                // repeated key overwrites the earlier value.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> key = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("key", "key", reader)
                2 -> status = networkTicketStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                3 -> ticketType = networkTicketTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ticketType", "ticketType", reader)
                4 -> createdDate = dateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("createdDate", "createdDate", reader)
                5 -> contactNumber = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("contactNumber", "contactNumber", reader)
                -1 -> {
                    // Both calls are needed: the name is consumed first, then its value, however
                    // deeply nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // These checks run only after endObject, so an object such as {"id":"1"} passes the loop
        // and fails here on "key", the first absent field in this order.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (key == null) throw Util.missingProperty("key", "key", reader)
        if (status == null) throw Util.missingProperty("status", "status", reader)
        if (ticketType == null) throw Util.missingProperty("ticketType", "ticketType", reader)
        if (createdDate == null) throw Util.missingProperty("createdDate", "createdDate", reader)
        if (contactNumber == null) throw Util.missingProperty("contactNumber", "contactNumber", reader)

        return NetworkTicket(
            id = id,
            key = key,
            status = status,
            ticketType = ticketType,
            createdDate = createdDate,
            contactNumber = contactNumber
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkTicket?) {
        // Null is rejected; wrap this adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("status")
        networkTicketStatusAdapter.toJson(writer, value.status)
        writer.name("ticketType")
        networkTicketTypeAdapter.toJson(writer, value.ticketType)
        writer.name("createdDate")
        dateAdapter.toJson(writer, value.createdDate)
        writer.name("contactNumber")
        stringAdapter.toJson(writer, value.contactNumber)
        writer.endObject()
    }
}
