/*
 * Gson models for the sections of the login answer. Gson builds each class through its no-argument
 * constructor, so a key missing from the payload keeps the initializer's value and a key that is
 * present overwrites it. When the Gson instance excludes unexposed fields, only fields marked
 * @Expose take part. Nested types, such as the credentials and the per-stream endpoints, are
 * parsed the same way, one object per JSON object.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response

import com.zalrobex.sdk.core.domain.serializer.converter.AlarmSettingsSerializer
import com.zalrobex.weplansdk.AlarmSettings
import com.zalrobex.weplansdk.CustomKpiSettings
import com.zalrobex.weplansdk.GlobalKpiSettings
import com.zalrobex.weplansdk.SdkConfig
import com.zalrobex.weplansdk.SdkSubscription
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/*
 * The sections of the SDK server's login answer (LoginResponse). Every field has a default, so a
 * payload that lacks a section still gives non-null objects.
 */

class UserResponse {
    /**
     * A missing key leaves 0, and the account interfaces count an account id as valid only above
     * 0.
     */
    @Expose
    @SerializedName("idWeplanAccount")
    val idWeplanAccount: Int = 0
}

/** One SIM slot of the account. */
class SimsResponse : SdkSubscription {
    /**
     * Implements SdkSubscription directly, so parsed slots can be handed on as subscriptions; a
     * missing key leaves 0.
     */
    @Expose
    @SerializedName("relationLinePlanId")
    override val relationLinePlanId: Int = 0
}

/**
 * Unlike the other sections, both parts start null. A payload without "api" or "amazon" therefore
 * gives null rather than an empty object, which fits the nullable credentials of SdkAuth.
 */
class AuthResponse {
    @Expose
    @SerializedName("api")
    val apiResponse: ApiResponse? = null

    @Expose
    @SerializedName("amazon")
    val amazonResponse: AmazonResponse? = null

    class ApiResponse {
        @Expose
        @SerializedName("token")
        val token: String = ""
    }

    /**
     * Temporary stream keys; expireTime stays 0 when the key is absent.
     */
    class AmazonResponse {
        @Expose
        @SerializedName("accessKeyId")
        val accessKeyId: String = ""

        @Expose
        @SerializedName("secretKey")
        val secretKey: String = ""

        /** Epoch millis. */
        @Expose
        @SerializedName("expireTime")
        val expireTime: Long = 0L
    }
}

/** The "config" section: when the SDK's alarms and its sync run. */
class SdkConfigResponse : SdkConfig {
    /**
     * Kept as raw JSON and private, so only the alarmSettings view below reads it.
     */
    @Expose
    @SerializedName("alarm")
    private val alarm: JsonObject? = null

    /**
     * Wraps the raw object in a new AlarmSettings on every read. With no "alarm" key it stays
     * null, which SdkConfig treats as keeping the SDK's own alarms.
     */
    override val alarmSettings: AlarmSettings?
        get() = alarm?.let { AlarmSettingsSerializer.AlarmSettings(it) }
}

/** The "kpiConfig" section, kept as the server sent it. */
class KpiConfigResponse : CustomKpiSettings, GlobalKpiSettings {
    /**
     * One object answers both the per-KPI and the global settings interfaces, which declare no
     * members; a missing key gives an empty JsonObject.
     */
    @Expose
    @SerializedName("values")
    val values: JsonObject = JsonObject()
}

/** The "kpiEndpointV2" section: the stream name and region of each KPI. */
class KpiEndpointResponse {
    /**
     * Each key is one stream. A missing key gives an EndpointResponse whose endpoint and region
     * are empty, not a null section.
     */
    @Expose
    @SerializedName("appCellTraffic")
    val appCellTraffic: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("globalThroughput")
    val globalThroughput: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("appUsage")
    val appUsage: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("batteryUsage")
    val batteryUsage: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("ping")
    val ping: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("cellData")
    val cellData: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("phoneCall")
    val phoneCall: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("scanWifi")
    val scanWifi: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("locationGroup")
    val locationGroup: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("indoor")
    val indoor: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("networkDevices")
    val networkDevices: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("appStats")
    val appStats: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("locationCell")
    val locationCell: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("video")
    val video: EndpointResponse = EndpointResponse()

    /**
     * The V2 keys are separate entries parsed alongside the first set; they do not replace it.
     */
    @Expose
    @SerializedName("appCellTrafficV2")
    val appCellTrafficV2: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("globalThroughputV2")
    val globalThroughputV2: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("appUsageV2")
    val appUsageV2: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("batteryUsageV2")
    val batteryUsageV2: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("pingV2")
    val pingV2: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("cellDataV2")
    val cellDataV2: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("phoneCallV2")
    val phoneCallV2: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("scanWifiV2")
    val scanWifiV2: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("locationGroupV2")
    val locationGroupV2: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("indoorV2")
    val indoorV2: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("networkDevicesV2")
    val networkDevicesV2: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("appStatsV2")
    val appStatsV2: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("locationCellV2")
    val locationCellV2: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("videoV2")
    val videoV2: EndpointResponse = EndpointResponse()

    /**
     * webV2 and the two keys after it have no counterpart in the first set.
     */
    @Expose
    @SerializedName("webV2")
    val webV2: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("sensorListWindow")
    val sensorListWindow: EndpointResponse = EndpointResponse()

    @Expose
    @SerializedName("mobilityInterval")
    val mobilityInterval: EndpointResponse = EndpointResponse()

    /**
     * Where one stream is sent: its name and the region it lives in, both empty when the server
     * omits them.
     */
    class EndpointResponse {
        @Expose
        @SerializedName("endpoint")
        val endpoint: String = ""

        @Expose
        @SerializedName("region")
        val region: String = ""
    }
}

/** The legacy 0.3/oauth/token answer. */
class OldLoginResponse {
    /**
     * The snake-case keys follow the OAuth token answer; a missing key leaves null.
     */
    @Expose
    @SerializedName("access_token")
    val accessToken: String? = null

    /**
     * Private, and read only through getRawRefreshToken.
     */
    @Expose
    @SerializedName("refresh_token")
    private val refreshToken: String? = null

    @Expose
    @SerializedName("token_type")
    val tokenType: String? = null

    /**
     * The token's lifetime as the OAuth answer gives it, in seconds; 0 when absent.
     */
    @Expose
    @SerializedName("expires_in")
    val expiresIn: Long = 0L

    fun getRawRefreshToken(): String? = refreshToken
}

/** Who provides the Wi-Fi's public ip. */
class WifiProviderResponse {
    /**
     * Each of the three stays null when its key is absent.
     */
    @Expose
    @SerializedName("providerName")
    val providerName: String? = null

    @Expose
    @SerializedName("providerAsn")
    val providerAsn: String? = null

    @Expose
    @SerializedName("ipRange")
    val ipRange: String? = null
}
