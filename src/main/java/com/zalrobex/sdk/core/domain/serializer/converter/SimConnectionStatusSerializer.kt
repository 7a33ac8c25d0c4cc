/*
 * Converts a SIM connection status to and from a flat Gson JsonObject of string fields plus an
 * integer subscription type. serialize copies each property at once. deserialize instead wraps the
 * object in a view whose properties are parsed on first read and then cached. Because of that, a
 * malformed or missing required key surfaces when a property is read, not when deserialize
 * returns.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ConnectionStatus
import com.zalrobex.weplansdk.SubscriptionType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class SimConnectionStatusSerializer : ItemSerializer<ConnectionStatus> {

    /**
     * Only a Kotlin null returns null here; a JsonNull or any other non-object element fails the
     * JsonObject cast with ClassCastException.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ConnectionStatus? {
        if (json == null) return null

        return JsonSimConnectionStatus(json as JsonObject)
    }

    override fun serialize(src: ConnectionStatus?, typeOfSrc: Type?, context: JsonSerializationContext?) =
        src?.let {
            JsonObject().apply {
                // The enum is stored as its integer value, which the reader turns back into a
                // SubscriptionType through SubscriptionType.fromType.
                addProperty("subscriptionType", it.subscriptionType.value)
                addProperty("simOperatorName", it.simOperatorName)
                addProperty("simOperator", it.simOperator)
                addProperty("simCountryIso", it.simCountryIso)
                addProperty("networkOperatorName", it.networkOperatorName)
                addProperty("networkOperator", it.networkOperator)
                addProperty("networkCountryIso", it.networkCountryIso)
                addProperty("networkCountryIso", it.networkCountryIso)
                addProperty("latestNetworkCountryIso", it.latestNetworkCountryIso)
            }
        }

    /**
     * Read-only view that keeps a reference to the parsed object and decodes each field on demand.
     */
    private class JsonSimConnectionStatus(private val json: JsonObject) : ConnectionStatus {
        /**
         * Each lazy uses Kotlin's default synchronized mode, so a field is parsed at most once
         * even when it is read from several threads.
         */
        private val lazySubscriptionType = lazy {
            SubscriptionType.fromType(json.get("subscriptionType").asInt)
        }

        /**
         * The operator and operator-name keys have no fallback: if a key is absent, get returns
         * null and reading the property throws.
         */
        private val lazySimOperatorName =  lazy {
            json.get("simOperatorName").asString
        }

        private val lazySimOperator =  lazy {
            json.get("simOperator").asString
        }

        /**
         * The three country ISO fields default to an empty string when their key is absent, so an
         * object without them still reads.
         */
        private val lazySimCountryIso =  lazy {
            json.get("simCountryIso")?.asString ?: ""
        }

        private val lazyNetworkOperatorName =  lazy {
            json.get("networkOperatorName").asString
        }

        private val lazyNetworkOperator =  lazy {
            json.get("networkOperator").asString
        }

        private val lazyNetworkCountryIso =  lazy {
            json.get("networkCountryIso")?.asString ?: ""
        }

        private val lazyLatestNetworkCountryIso =  lazy {
            json.get("latestNetworkCountryIso")?.asString ?: ""
        }

        override val subscriptionType: SubscriptionType
            get() = lazySubscriptionType.value

        override val simOperatorName: String
            get() = lazySimOperatorName.value

        override val simOperator: String
            get() = lazySimOperator.value

        override val simCountryIso: String
            get() = lazySimCountryIso.value

        override val networkOperatorName: String
            get() = lazyNetworkOperatorName.value

        override val networkOperator: String
            get() = lazyNetworkOperator.value

        override val networkCountryIso: String
            get() = lazyNetworkCountryIso.value

        override val latestNetworkCountryIso: String
            get() = lazyLatestNetworkCountryIso.value

    }
}
