/*
 * Converts PaymentResponse objects to and from JSON objects with Moshi. fromJson walks the
 * object's keys once, matches each against the options table by index, hands each value to an
 * adapter fetched from the Moshi instance at construction, and keeps the results in local
 * nullables. Once the object closes it builds PaymentResponse and fails on any required field that
 * never appeared. toJson writes all nine keys in a fixed order through the same adapters. Only
 * action may be null or absent; every other field rejects both an explicit JSON null and a missing
 * key, and unknown keys are skipped.
 */
package com.miletec.apps.network.balances

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentResponse>() {
    /**
     * Key order defines the index that selectName returns in fromJson, from 0 for "id" to 8 for
     * "paymentAmount", so any reordering here must be mirrored in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "state",
        "rechargeId",
        "subscriptionId",
        "msisdn",
        "action",
        "returnUrl",
        "updated",
        "paymentAmount"
    )
    
    /**
     * Shared by all six String fields, even though the lookup is labelled with "id".
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    
    private val stateAdapter: JsonAdapter<PaymentResponse.State> =
        moshi.adapter(PaymentResponse.State::class.java, emptySet(), "state")
    
    /**
     * Typed as nullable Action so a JSON null for action is passed through instead of being
     * rejected.
     */
    private val nullableActionAdapter: JsonAdapter<Action?> =
        moshi.adapter(Action::class.java, emptySet(), "action")
    
    private val rechargeAmountAdapter: JsonAdapter<RechargeAmount> =
        moshi.adapter(RechargeAmount::class.java, emptySet(), "paymentAmount")
    
    /**
     * The capacity 37 is the exact length of the built string: 21 for the prefix, 15 for the type
     * name and 1 for the closing bracket.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PaymentResponse").append(')')
    }
    
    override fun fromJson(reader: JsonReader): PaymentResponse {
        reader.beginObject()
        // Each local starts as null, so after the loop null means the key never appeared; a
        // repeated key simply overwrites the earlier value.
        var id: String? = null
        var state: PaymentResponse.State? = null
        var rechargeId: String? = null
        var subscriptionId: String? = null
        var msisdn: String? = null
        var action: Action? = null
        var returnUrl: String? = null
        var updated: String? = null
        var paymentAmount: RechargeAmount? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any name not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a JSON null value fails here through
                    // unexpectedNull, which is a different error from the missingProperty failure
                    // for an absent key below.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }
                
                1 -> {
                    state =
                        stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "state",
                            "state",
                            reader
                        )
                }
                
                2 -> {
                    rechargeId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rechargeId", "rechargeId", reader)
                }
                
                3 -> {
                    subscriptionId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subscriptionId", "subscriptionId", reader)
                }
                
                4 -> {
                    msisdn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "msisdn",
                        "msisdn",
                        reader
                    )
                }
                
                // There is no null check, so both a JSON null and an absent key leave action null.
                5 -> action = nullableActionAdapter.fromJson(reader)
                6 -> {
                    returnUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("returnUrl", "returnUrl", reader)
                }
                
                7 -> {
                    updated = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "updated",
                        "updated",
                        reader
                    )
                }
                
                8 -> {
                    paymentAmount = rechargeAmountAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentAmount", "paymentAmount", reader)
                }
                
                -1 -> {
                    // Skipping both the name and its value lets extra fields in the payload pass
                    // without breaking parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked only after the whole object has been consumed, so key order
        // in the input never matters.
        reader.endObject()
        // For example, a body with every key except "updated" reaches this point with updated
        // still null and throws missingProperty for it, while action is passed on as it stands.
        return PaymentResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            state = state ?: throw Util.missingProperty("state", "state", reader),
            rechargeId = rechargeId ?: throw Util.missingProperty(
                "rechargeId",
                "rechargeId",
                reader
            ),
            subscriptionId = subscriptionId ?: throw Util.missingProperty(
                "subscriptionId",
                "subscriptionId",
                reader
            ),
            msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader),
            
            action,
            returnUrl = returnUrl ?: throw Util.missingProperty(
                "returnUrl",
                "returnUrl",
                reader
            ),
            updated = updated ?: throw Util.missingProperty("updated", "updated", reader),
            paymentAmount = paymentAmount
                ?: throw Util.missingProperty("paymentAmount", "paymentAmount", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: PaymentResponse?) {
        // A null value is refused at the top level; callers that may hold null must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and action is always written through its
        // nullable adapter.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("state")
        stateAdapter.toJson(writer, value_.state)
        writer.name("rechargeId")
        stringAdapter.toJson(writer, value_.rechargeId)
        writer.name("subscriptionId")
        stringAdapter.toJson(writer, value_.subscriptionId)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.msisdn)
        writer.name("action")
        nullableActionAdapter.toJson(writer, value_.action)
        writer.name("returnUrl")
        stringAdapter.toJson(writer, value_.returnUrl)
        writer.name("updated")
        stringAdapter.toJson(writer, value_.updated)
        writer.name("paymentAmount")
        rechargeAmountAdapter.toJson(writer, value_.paymentAmount)
        writer.endObject()
    }
}
