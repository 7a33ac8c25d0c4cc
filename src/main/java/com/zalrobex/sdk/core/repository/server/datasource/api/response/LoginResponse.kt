/*
 * Holds the login reply that Gson fills from JSON and presents it through the SdkLogin interface.
 * Each annotated field takes the JSON key named in its annotation, and keys missing from the reply
 * leave the default built by the field's initializer. getAuth and getSdkAccount return new
 * anonymous views that read these fields on every property access instead of copying values out.
 * NewAmazonCredential pairs the Amazon keys with the kpiEndpointV2 table so each FirehoseStream
 * resolves to a stream name and region.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response

import com.zalrobex.sdk.core.repository.server.datasource.api.response.AuthResponse.AmazonResponse
import com.zalrobex.sdk.core.repository.server.datasource.api.response.KpiEndpointResponse.EndpointResponse
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.weplansdk.AmazonCredential
import com.zalrobex.weplansdk.ApiCredential
import com.zalrobex.weplansdk.CustomKpiSettings
import com.zalrobex.weplansdk.FirehoseStream
import com.zalrobex.weplansdk.GlobalKpiSettings
import com.zalrobex.weplansdk.SdkAccount
import com.zalrobex.weplansdk.SdkAuth
import com.zalrobex.weplansdk.SdkConfig
import com.zalrobex.weplansdk.SdkLogin
import com.zalrobex.weplansdk.SdkSubscription
import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

@Suppress("unused")
class LoginResponse: SdkLogin {

    @a_2
    @c_2("user")
    private val user = UserResponse()

    @a_2
    @c_2("slots")
    private val sims = mutableListOf<SimsResponse>()

    @a_2
    @c_2("sareco")
    private val sarecoResponse = SarecoResponse()

    @a_2
    @c_2("auth")
    private val authResponse = AuthResponse()

    @a_2
    @c_2("config")
    private val configResponse = SdkConfigResponse()

    @a_2
    @c_2("kpiConfig")
    private val kpiConfigResponse = KpiConfigResponse()

    /**
     * Passed into every NewAmazonCredential built by getAuth, where it is the lookup table behind
     * getStreamName and getStreamRegion.
     */
    @a_2
    @c_2("kpiEndpointV2")
    private val kpiEndpoint = KpiEndpointResponse()

    override fun getAuth(): SdkAuth =
        object: SdkAuth {
            // A new NewAmazonCredential is built on each read, and the property is null whenever
            // the auth block has no Amazon part.
            override val amazonCredential: AmazonCredential? get() = authResponse.amazonResponse?.let { NewAmazonCredential(it, kpiEndpoint) }
            // Null when the auth block has no API part; otherwise a new wrapper that returns that
            // part's token.
            override val apiCredential: ApiCredential? get() = authResponse.apiResponse?.let { response ->
                object: ApiCredential {
                    override fun getJwtToken(): String = response.token
                }
            }
        }


    override fun getSdkAccount(): SdkAccount =
        object: SdkAccount {
            override val weplanAccountId: Int get() = user.idWeplanAccount
            override val isOptIn: Boolean get() = sarecoResponse.optIn
            override val activeSdkSubscriptionList: List<SdkSubscription> get() = sims
            // Not taken from the reply: each read returns the current time, so two reads of the
            // same account can differ.
            override val creationDate: WeplanDate get() = WeplanDateUtils.now()
            // The reply carries no username or password, so this view reports null for both.
            override val username: String? get() = null
            override val password: String? get() = null
        }


    override fun getSdkConfig(): SdkConfig = configResponse

    /**
     * The same kpiConfigResponse object answers both this method and getSdkGlobalKpiSettings.
     */
    override fun getSdkCustomKpiSettings(): CustomKpiSettings = kpiConfigResponse

    override fun getSdkGlobalKpiSettings(): GlobalKpiSettings = kpiConfigResponse

    class NewAmazonCredential(
        private val amazonResponse: AmazonResponse,
        private val kpiEndpoint: KpiEndpointResponse
    ): AmazonCredential {

        /**
         * The when has no else branch, so a new FirehoseStream value does not compile until it
         * gets a case here. Any has no entry in the table and instead gets a freshly built default
         * EndpointResponse, so its name and region are whatever that default holds.
         */
        private fun findEndpoint(firehoseStream: FirehoseStream): EndpointResponse {
            return when(firehoseStream){
                FirehoseStream.AppCellTraffic -> this.kpiEndpoint.appCellTraffic
                FirehoseStream.GlobalThroughput -> this.kpiEndpoint.globalThroughput
                FirehoseStream.AppUsage -> this.kpiEndpoint.appUsage
                FirehoseStream.Battery -> this.kpiEndpoint.batteryUsage
                FirehoseStream.Ping -> this.kpiEndpoint.ping
                FirehoseStream.CellData -> this.kpiEndpoint.cellData
                FirehoseStream.PhoneCall -> this.kpiEndpoint.phoneCall
                FirehoseStream.ScanWifi -> this.kpiEndpoint.scanWifi
                FirehoseStream.LocationGroup -> this.kpiEndpoint.locationGroup
                FirehoseStream.Indoor -> this.kpiEndpoint.indoor
                FirehoseStream.NetworkDevices -> this.kpiEndpoint.networkDevices
                FirehoseStream.AppStats -> this.kpiEndpoint.appStats
                FirehoseStream.LocationCell -> this.kpiEndpoint.locationCell
                FirehoseStream.Video -> this.kpiEndpoint.video
                FirehoseStream.AppCellTrafficV2 -> this.kpiEndpoint.appCellTrafficV2
                FirehoseStream.GlobalThroughputV2 -> this.kpiEndpoint.globalThroughputV2
                FirehoseStream.AppUsageV2 -> this.kpiEndpoint.appUsageV2
                FirehoseStream.BatteryV2 -> this.kpiEndpoint.batteryUsageV2
                FirehoseStream.PingV2 -> this.kpiEndpoint.pingV2
                FirehoseStream.CellDataV2 -> this.kpiEndpoint.cellDataV2
                FirehoseStream.PhoneCallV2 -> this.kpiEndpoint.phoneCallV2
                FirehoseStream.ScanWifiV2 -> this.kpiEndpoint.scanWifiV2
                FirehoseStream.LocationGroupV2 -> this.kpiEndpoint.locationGroupV2
                FirehoseStream.IndoorV2 -> this.kpiEndpoint.indoorV2
                FirehoseStream.NetworkDevicesV2 -> this.kpiEndpoint.networkDevicesV2
                FirehoseStream.AppStatsV2 -> this.kpiEndpoint.appStatsV2
                FirehoseStream.LocationCellV2 -> this.kpiEndpoint.locationCellV2
                FirehoseStream.VideoV2 -> this.kpiEndpoint.videoV2
                FirehoseStream.WebV2 -> this.kpiEndpoint.webV2
                FirehoseStream.SensorListWindow -> this.kpiEndpoint.sensorListWindow
                FirehoseStream.MobilityInterval -> this.kpiEndpoint.mobilityInterval
                FirehoseStream.Any -> EndpointResponse()
            }
        }

        override val accessKeyId: String get() = amazonResponse.accessKeyId
        /**
         * expireTime from the reply is handed straight to the WeplanDate constructor with no
         * conversion here.
         */
        override val expireDate: WeplanDate get() = WeplanDate(amazonResponse.expireTime)
        override val keySecret: String get() = amazonResponse.secretKey
        override fun getStreamName(firehoseStream: FirehoseStream): String = findEndpoint(firehoseStream).endpoint
        override fun getStreamRegion(firehoseStream: FirehoseStream): String = findEndpoint(firehoseStream).region

        /**
         * Returns false unconditionally, so callers are never asked to refresh stream settings
         * through this credential.
         */
        override fun needRefreshStream(): Boolean = false
    }

    class SarecoResponse {

        @a_2
        @c_2("optIn")
        var optIn: Boolean = false
            /**
             * The private setter keeps other Kotlin code from changing optIn; Gson writes the
             * field during parsing, and it stays false when the key is absent.
             */
            private set

    }

}
