/*
 * Gives the SDK its alarm settings, account and auth stores, all kept in the SDK's preferences
 * file, and its view of the host app, device and network, read from the platform. The repositories
 * fall back to defaults or null when a key is absent or unreadable. SdkLookup queries
 * PackageManager, Build, TelephonyManager and ConnectivityManager afresh on each call, giving
 * empty strings or UNKNOWN values when a service or permission is missing. SdkRepositoryProvider
 * caches one set of repositories per application context, while ConfigProvider builds a new
 * repository each time.
 */
package com.zalrobex.weplansdk

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import com.zalrobex.sdk.core.domain.serializer.converter.AlarmSettingsSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.logger.Logger
import com.google.gson.JsonParser

/** Which platform features the SDK may use on this device. */
object SdkFeatureFlags {
    /** JobInfo.Builder.setRequiresBatteryNotLow exists from API 26. */
    fun canRequireBatteryNotLow(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** CellIdentityGsm gives ARFCN and BSIC from API 24. */
    fun isGsmDetailedEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /** CellIdentityLte gives the EARFCN from API 24. */
    fun isEarfcnAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /** CellIdentityLte gives the bandwidth from API 28. */
    fun isBandwidthAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    /** CellIdentityWcdma gives the UARFCN from API 24. */
    fun isUarfcnSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
}

/** Where the SDK reports its own failures: the SDK's log. */
object ErrorReporter {
    /**
     * The message and throwable go to Logger.error in the opposite order from this method's
     * parameters.
     */
    fun report(message: String, throwable: Throwable) = Logger.error(throwable, message)
}

interface AlarmSettingsRepository {
    fun getSettings(): AlarmSettings
    fun saveSettings(settings: AlarmSettings)
}

/**
 * The alarm settings the server last sent, kept as JSON; the SDK's defaults until it sends some.
 */
private class PreferencesAlarmSettingsRepository(context: Context) : AlarmSettingsRepository {
    private val preferences = PreferencesManager(context)
    private val serializer = AlarmSettingsSerializer()

    /**
     * An empty string means the key was never written. Unparsable JSON or a serializer exception
     * is swallowed by runCatching, and a null result falls through too, so every failure yields
     * AlarmSettings.Default instead of an error.
     */
    override fun getSettings(): AlarmSettings =
        preferences.getStringPreference(KEY).takeIf { it.isNotEmpty() }
            ?.let { json -> runCatching { serializer.deserialize(JsonParser.parseString(json), null, null) }.getOrNull() }
            ?: AlarmSettings.Default

    override fun saveSettings(settings: AlarmSettings) {
        // When serialize gives null nothing is written, so the previously stored JSON, if any,
        // stays in place.
        serializer.serialize(settings, null, null)?.let { preferences.saveStringPreference(KEY, it.toString()) }
    }

    companion object {
        private const val KEY = "AlarmSettings"
    }
}

/** The SDK's settings repositories. */
class ConfigProvider private constructor(context: Context) {
    /**
     * Each ConfigProvider.get builds a new provider and repository, so instances share state only
     * through the preferences file.
     */
    private val alarmSettingsRepository: AlarmSettingsRepository = PreferencesAlarmSettingsRepository(context)

    fun getAlarmSettingsRepository(): AlarmSettingsRepository = alarmSettingsRepository

    companion object {
        fun get(context: Context): ConfigProvider = ConfigProvider(context.applicationContext)
    }
}

/**
 * The account of the SDK's server, kept in the SDK's preferences; its id and state are those that
 * [WeplanSdk.Settings.Id] reads.
 */
private class PreferencesSdkAccountRepository(private val context: Context) : SdkAccountRepository {
    private val preferences = PreferencesManager(context)

    override fun getSdkAccount(): SdkAccount {
        // The account id and opt-in state come from WeplanSdk.Settings.Id, not from this class's
        // keys, and a null isActive counts as not opted in.
        val basicInfo = WeplanSdk.Settings.Id(context).getBasicInfo(context)
        val optIn = basicInfo.isActive ?: false
        // The ids are stored comma-joined, so "12,34" gives [12, 34]. Non-numeric pieces are
        // dropped, so an unset key (split gives [""]) yields an empty list.
        val rlps = preferences.getStringPreference(RLPS_KEY).split(',').mapNotNull { it.toIntOrNull() }
        // An absent creation key gives WeplanDate(0).
        val creation = WeplanDate(preferences.getLongPreference(CREATION_KEY, 0L))
        return object : SdkAccount {
            override val weplanAccountId: Int = basicInfo.accountId
            override val isOptIn: Boolean = optIn
            override val activeSdkSubscriptionList: List<SdkSubscription> = rlps.map { rlp ->
                object : SdkSubscription {
                    override val relationLinePlanId: Int = rlp
                }
            }
            override val creationDate: WeplanDate = creation
            // The legacy account store is not carried: no username or password.
            override val username: String? = null
            override val password: String? = null
        }
    }

    override fun saveSdkAccount(sdkAccount: SdkAccount) {
        // Writes the id and opt-in state to the same place getSdkAccount reads them back from.
        WeplanSdk.Settings.Id(context).save(sdkAccount.weplanAccountId, sdkAccount.isOptIn, true)
        // An empty subscription list is stored as an empty string, which reads back as an empty
        // list.
        preferences.saveStringPreference(RLPS_KEY, sdkAccount.activeSdkSubscriptionList.joinToString(",") { it.relationLinePlanId.toString() })
        // The creation date is written only once. Later saves keep the first date even if
        // sdkAccount carries another.
        if (!preferences.contains(CREATION_KEY)) {
            preferences.saveLongPreference(CREATION_KEY, sdkAccount.creationDate.millis)
        }
    }

    companion object {
        private const val RLPS_KEY = "AccountRlps"
        private const val CREATION_KEY = "AccountCreation"
    }
}

/**
 * The SDK's JWT and the legacy refresh token, kept in the SDK's preferences. A refused call drops
 * the JWT, so the next sync logs in afresh.
 */
private class PreferencesSdkAuthRepository(context: Context) : SdkAuthRepository {
    private val preferences = PreferencesManager(context)

    /**
     * An empty stored JWT counts as none, so once onUnauthorized removes the key this returns
     * null.
     */
    override fun getApiCredential(): ApiCredential? =
        preferences.getStringPreference(JWT_KEY).takeIf { it.isNotEmpty() }?.let { token ->
            object : ApiCredential {
                override fun getJwtToken(): String = token
            }
        }

    override fun saveToken(apiCredential: ApiCredential) {
        preferences.saveStringPreference(JWT_KEY, apiCredential.getJwtToken())
    }

    /**
     * Null only when no refresh token is stored. If the token exists but its expiry key does not,
     * the expiry reads as WeplanDate(0).
     */
    override fun getAccessTokenData(): AccessTokenData? =
        preferences.getStringPreference(REFRESH_TOKEN_KEY).takeIf { it.isNotEmpty() }?.let { token ->
            val expire = WeplanDate(preferences.getLongPreference(REFRESH_EXPIRE_KEY, 0L))
            object : AccessTokenData {
                override val refreshToken: String = token
                override fun getExpireTime(): WeplanDate = expire
            }
        }

    /**
     * Removes both refresh-token keys together. The JWT is left in place.
     */
    override fun clearAccessToken() {
        preferences.remove(REFRESH_TOKEN_KEY)
        preferences.remove(REFRESH_EXPIRE_KEY)
    }

    /**
     * Only the JWT goes, so the refresh token stays readable through getAccessTokenData.
     */
    override fun onUnauthorized() {
        preferences.remove(JWT_KEY)
    }

    companion object {
        private const val JWT_KEY = "SdkJwt"
        private const val REFRESH_TOKEN_KEY = "SdkRefreshToken"
        private const val REFRESH_EXPIRE_KEY = "SdkRefreshTokenExpire"
    }
}

/**
 * What the SDK tells about the host app, the device and the network in every event it sends.
 */
class SdkLookup(private val context: Context) {

    fun getAppHostInfo(): AppHostInfo {
        val packageManager = context.packageManager
        // If the app's own package is not found, packageInfo is null, which gives an empty version
        // and no granted permissions instead of a failure.
        val packageInfo = try {
            packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        // Only the manifest-requested permissions that are granted at this moment are kept. A null
        // requestedPermissions becomes an empty list.
        val granted = packageInfo?.requestedPermissions.orEmpty().filter {
            context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
        }
        val applicationInfo = context.applicationInfo
        return object : AppHostInfo {
            override val appVersion: String = packageInfo?.versionName.orEmpty()
            override val packageName: String = context.packageName
            override val targetSdk: Int = applicationInfo.targetSdkVersion
            override val grantedPermissions: List<String> = granted
            /**
             * Infix and binds tighter than !=, so this tests (flags and FLAG_DEBUGGABLE) != 0.
             */
            override val isDebug: Boolean = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        }
    }

    fun getDeviceInfo(): DeviceInfo = object : DeviceInfo {
        override val manufacturer: String = Build.MANUFACTURER.orEmpty()
        override val model: String = Build.MODEL.orEmpty()
        override val osVersion: String = Build.VERSION.RELEASE.orEmpty()
        override val osSdk: Int = Build.VERSION.SDK_INT
    }

    fun getNetworkInfo(): NetworkInfo {
        // If the telephony service is missing, as? gives null and both operator strings stay
        // empty.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val sim = telephony?.simOperator.orEmpty()
        val network = telephony?.networkOperator.orEmpty()
        val connection = getConnectionType()
        return object : NetworkInfo {
            override val simOperator: String = sim
            override val networkOperator: String = network
            override val connectionType: ConnectionType = connection
        }
    }

    @Suppress("DEPRECATION")
    fun getConnectionType(): ConnectionType {
        // A missing service, no active network or a network that is not connected all give
        // ConnectionType.UNKNOWN. Otherwise the legacy type code is passed to ConnectionType.get.
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return connectivity?.activeNetworkInfo?.takeIf { it.isConnected }?.let { ConnectionType.get(it.type) }
            ?: ConnectionType.UNKNOWN
    }

    /**
     * The generation of the mobile network in use; Wi-Fi while on Wi-Fi. Without the phone-state
     * permission the platform tells nothing: Unknown.
     */
    @Suppress("DEPRECATION")
    fun getNetworkType(): NetworkType {
        // Wi-Fi is checked first, so a device on Wi-Fi reports Wifi without needing the
        // phone-state permission.
        if (getConnectionType() == ConnectionType.WIFI) return NetworkType.Wifi
        // The permission is checked before networkType is read, so a missing grant returns Unknown
        // instead of calling the platform.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return NetworkType.Unknown
        }
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return NetworkType.Unknown
        // Each legacy NETWORK_TYPE_* code is mapped to a generation. For example, HSPAP gives
        // Coverage3G and IWLAN gives Coverage4G, and any unlisted code gives Unknown.
        return when (telephony.networkType) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> NetworkType.Coverage2G
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> NetworkType.Coverage3G
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> NetworkType.Coverage4G
            TelephonyManager.NETWORK_TYPE_NR -> NetworkType.Coverage5G
            else -> NetworkType.Unknown
        }
    }
}

/** The SDK's account, auth and lookup, one set for each process. */
class SdkRepositoryProvider private constructor(private val context: Context) {
    /**
     * These are built once per provider, so every caller of from() with the same application
     * context shares these instances.
     */
    private val accountRepository: SdkAccountRepository = PreferencesSdkAccountRepository(context)
    private val authRepository: SdkAuthRepository = PreferencesSdkAuthRepository(context)
    private val lookup = SdkLookup(context)

    fun sdkAccountRepository(): SdkAccountRepository = accountRepository

    fun sdkAuthRepository(): SdkAuthRepository = authRepository

    fun sdkLookup(): SdkLookup = lookup

    companion object {
        /**
         * Volatile, so the unsynchronized first read in from() sees an instance fully built by
         * another thread.
         */
        @Volatile
        private var instance: SdkRepositoryProvider? = null

        fun from(context: Context): SdkRepositoryProvider {
            val appContext = context.applicationContext
            // Double-checked: the fast path returns the cached provider when it was built for the
            // identical application context. Otherwise the lock is taken and the check repeated,
            // so one thread builds the replacement. A different application context replaces the
            // cached instance.
            return instance?.takeIf { it.context === appContext } ?: synchronized(this) {
                instance?.takeIf { it.context === appContext } ?: SdkRepositoryProvider(appContext).also { instance = it }
            }
        }
    }
}
