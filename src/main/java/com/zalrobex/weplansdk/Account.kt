package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * The credentials of the legacy account store: a username and password and when they were made.
 */
interface AccountData {
    val username: String?
    val password: String?

    fun getCreationDate(): WeplanDate

    /** Valid when both credentials are present. */
    fun isValid(): Boolean = !username.isNullOrEmpty() && !password.isNullOrEmpty()
}

/**
 * What the server tells about the legacy account: its ids and its opt-in.
 */
interface AccountExtra {
    val weplanAccountId: Int
    val relationLinePlanId: Int

    fun getRelationWeplanDeviceId(): Int

    fun isOptIn(): Boolean

    /** Valid once the server gave the account an id. */
    fun isValid(): Boolean = weplanAccountId > 0
}

/**
 * The legacy OAuth token of the account.
 */
interface AccessTokenData {
    val refreshToken: String?

    fun getExpireTime(): WeplanDate
}

/**
 * A SIM subscription that the SDK's server knows for this install.
 */
interface SdkSubscription {
    val relationLinePlanId: Int
}

/**
 * The account the SDK's server gave this install.
 */
interface SdkAccount {
    val weplanAccountId: Int
    val isOptIn: Boolean
    val activeSdkSubscriptionList: List<SdkSubscription>
    val creationDate: WeplanDate
    val username: String?
    val password: String?

    fun hasValidWeplanAccount(): Boolean = weplanAccountId > 0
}

/** The JWT that authorizes the SDK's calls. */
interface ApiCredential {
    fun getJwtToken(): String
}

/** Temporary keys for the KPI streams, with each stream's name and region. */
interface AmazonCredential {
    val accessKeyId: String
    val keySecret: String
    val expireDate: WeplanDate

    fun getStreamName(firehoseStream: FirehoseStream): String

    fun getStreamRegion(firehoseStream: FirehoseStream): String

    fun needRefreshStream(): Boolean
}

interface SdkAuth {
    val amazonCredential: AmazonCredential?
    val apiCredential: ApiCredential?
}

/** The server's configuration of the SDK, as its login answers it. */
interface SdkConfig {
    /** Null when the server leaves the SDK's own. */
    val alarmSettings: AlarmSettings?
}

/** The server's per-KPI settings, as its login answers them. */
interface CustomKpiSettings

/** The server's settings shared by all KPIs, as its login answers them. */
interface GlobalKpiSettings

/**
 * What a login or an account creation answers.
 */
interface SdkLogin {
    fun getAuth(): SdkAuth
    fun getSdkAccount(): SdkAccount
    fun getSdkConfig(): SdkConfig
    fun getSdkCustomKpiSettings(): CustomKpiSettings
    fun getSdkGlobalKpiSettings(): GlobalKpiSettings
}

/** The KPI streams of the server, each with its endpoint in the login answer. */
enum class FirehoseStream {
    AppCellTraffic,
    GlobalThroughput,
    AppUsage,
    Battery,
    Ping,
    CellData,
    PhoneCall,
    ScanWifi,
    LocationGroup,
    Indoor,
    NetworkDevices,
    AppStats,
    LocationCell,
    Video,
    AppCellTrafficV2,
    GlobalThroughputV2,
    AppUsageV2,
    BatteryV2,
    PingV2,
    CellDataV2,
    PhoneCallV2,
    ScanWifiV2,
    LocationGroupV2,
    IndoorV2,
    NetworkDevicesV2,
    AppStatsV2,
    LocationCellV2,
    VideoV2,
    WebV2,
    SensorListWindow,
    MobilityInterval,
    Any
}

/** Told when a call was refused for its authorization. */
interface AuthRepository {
    fun onUnauthorized()
}

/** Where the SDK keeps its JWT and the legacy token. */
interface SdkAuthRepository : AuthRepository {
    fun getApiCredential(): ApiCredential?
    fun saveToken(apiCredential: ApiCredential)
    fun getAccessTokenData(): AccessTokenData?
    fun clearAccessToken()
}

/** Where the SDK keeps its account. */
interface SdkAccountRepository {
    fun getSdkAccount(): SdkAccount
    fun saveSdkAccount(sdkAccount: SdkAccount)
}
