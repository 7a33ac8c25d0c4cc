package com.zalrobex.weplansdk

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.zalrobex.sdk.core.service.SyncJobService
import com.zalrobex.utils.logger.Logger
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The SDK's entry: enabling stores the client credentials and plans its sync job, which collects
 * the KPIs and sends them; disabling cancels the job, and a job that still runs sends nothing. The SDK's components run in their own process of the host app.
 */
object WeplanSdk {

    /** Suffix of the process that the manifest gives the SDK's components. */
    const val SDK_PROCESS_SUFFIX = ":sdk"

    const val VERSION = "1.0.0"

    /**
     * The system property that points the host app's calls at another server, e.g. a local one; the
     * SDK's calls then go to its "sdk/" path.
     */
    const val API_URL_PROPERTY = "app.http.baseUrl"

    private const val DEFAULT_API_URL = "https://sdk.provider.example/"

    private const val ENABLED_KEY = "SdkEnabled"
    private const val CLIENT_ID_KEY = "SdkClientId"
    private const val CLIENT_SECRET_KEY = "SdkClientSecret"
    private const val HOST_USER_ID_KEY = "SdkHostUserId"

    private val listeners = CopyOnWriteArraySet<WeplanSdkCallback>()

    /**
     * True when the calling process is the SDK's own, where the host app's set-up must not run.
     */
    fun isSdkProcess(context: Context): Boolean =
        getProcessName(context) == context.packageName + SDK_PROCESS_SUFFIX

    private fun getProcessName(context: Context): String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            val pid = Process.myPid()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .runningAppProcesses
                ?.firstOrNull { it.pid == pid }
                ?.processName
        }

    /** The SDK's server: "sdk/" under [API_URL_PROPERTY] when set, else the SDK's own. */
    fun getApiUrl(): String =
        System.getProperty(API_URL_PROPERTY)?.let { (if (it.endsWith("/")) it else "$it/") + "sdk/" } ?: DEFAULT_API_URL

    fun withContext(context: Context): Builder = Builder(context.applicationContext)

    fun isEnabled(context: Context): Boolean =
        PreferencesManager(context).getBooleanPreference(ENABLED_KEY, false)

    /**
     * The credentials of the last [Builder.enable].
     */
    fun getClientCredentials(context: Context): ClientCredentials {
        val preferences = PreferencesManager(context)
        val clientId = preferences.getStringPreference(CLIENT_ID_KEY)
        val clientSecret = preferences.getStringPreference(CLIENT_SECRET_KEY)
        return object : ClientCredentials {
            override fun clientId(): String = clientId
            override fun clientSecret(): String = clientSecret
        }
    }

    fun disable(context: Context) {
        Logger.info("Disabling Sdk")
        PreferencesManager(context).saveBooleanPreference(ENABLED_KEY, false)
        SyncJobService.cancelJob(context)
    }

    /**
     * The host app's own id of its signed-in user, sent with the SDK's login.
     */
    fun setUserId(context: Context, userId: String) {
        PreferencesManager(context).saveStringPreference(HOST_USER_ID_KEY, userId)
    }

    fun getUserId(context: Context): String? =
        PreferencesManager(context).getStringPreference(HOST_USER_ID_KEY).ifEmpty { null }

    fun addSdkInitListener(callback: WeplanSdkCallback) {
        listeners.add(callback)
    }

    fun removeSdkInitListener(callback: WeplanSdkCallback) {
        listeners.remove(callback)
    }

    class Builder internal constructor(private val context: Context) {
        private var clientId: String = ""
        private var clientSecret: String = ""

        fun withClientId(clientId: String): Builder = apply { this.clientId = clientId }

        fun withClientSecret(clientSecret: String): Builder = apply { this.clientSecret = clientSecret }

        fun enable() {
            Logger.info("Enabling Sdk")
            PreferencesManager(context).apply {
                saveStringPreference(CLIENT_ID_KEY, clientId)
                saveStringPreference(CLIENT_SECRET_KEY, clientSecret)
                saveBooleanPreference(ENABLED_KEY, true)
            }
            SyncJobService.scheduleRestart(context)
            listeners.forEach { it.onSdkInit() }
        }
    }

    class Settings {

        /**
         * The account the SDK's server gave this install, as last stored by a login.
         */
        class Id(context: Context) {
            private val preferences = PreferencesManager(context)

            fun getBasicInfo(context: Context): BasicInfo = BasicInfo(
                accountId = preferences.getIntPreference(ACCOUNT_ID_KEY, 0),
                isActive = preferences.getStoredBoolean(ACCOUNT_ACTIVE_KEY),
                isRegistered = preferences.getStoredBoolean(ACCOUNT_REGISTERED_KEY)
            )

            fun save(accountId: Int, isActive: Boolean, isRegistered: Boolean) {
                preferences.saveIntPreference(ACCOUNT_ID_KEY, accountId)
                preferences.saveBooleanPreference(ACCOUNT_ACTIVE_KEY, isActive)
                preferences.saveBooleanPreference(ACCOUNT_REGISTERED_KEY, isRegistered)
            }

            private fun PreferencesManager.getStoredBoolean(key: String): Boolean? =
                if (contains(key)) getBooleanPreference(key, false) else null

            data class BasicInfo(val accountId: Int, val isActive: Boolean?, val isRegistered: Boolean?)

            companion object {
                private const val ACCOUNT_ID_KEY = "AccountId"
                private const val ACCOUNT_ACTIVE_KEY = "AccountActive"
                private const val ACCOUNT_REGISTERED_KEY = "AccountRegistered"
            }
        }
    }
}
