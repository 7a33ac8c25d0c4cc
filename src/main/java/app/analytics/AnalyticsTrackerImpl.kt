/*
 * Sends analytics to Firebase and logs each event and user property under the "Analytics" tag.
 * Events go to Firebase Analytics unchanged. A CRM id property also sets the user id in Analytics
 * and Crashlytics, and clearing that key resets both. Client type and username come from
 * AppPreferences. Permission reporting builds a PermissionsProperty and routes it through
 * setUserProperty, so it shares that logging.
 */
package app.analytics

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.logging.AppLogger
import app.preferences.AppPreferences
import app.util.hasPermission
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class AnalyticsTrackerImpl(
    private val context: Context,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val userPreferencesManager: AppPreferences
) : AnalyticsTracker {

    override fun logEvent(event: AnalyticsEvent) {
        AppLogger.tag("Analytics").log("Log Analytic Event = ${event.eventName} | ${event.bundle}")
        firebaseAnalytics.logEvent(event.eventName, event.bundle)
    }

    /**
     * A user with no stored account id counts as a new client; any stored id makes them an old
     * client.
     */
    override fun getClientType(userId: String): ClientType =
        if (userPreferencesManager.getAccountId(userId) == null) ClientType.NEW_CLIENT else ClientType.OLD_CLIENT

    override fun setUserProperty(userProperty: Property) {
        firebaseAnalytics.setUserProperty(userProperty.name.toString(), userProperty.value)
        AppLogger.tag("Analytics").log("Set User Property = $userProperty")

        // The CRM id also becomes the user id in both Analytics and Crashlytics, so events and
        // crash reports carry the same id.
        if (userProperty is CrmIdProperty) {
            firebaseAnalytics.setUserId(userProperty.userId)
            firebaseCrashlytics.setUserId(userProperty.userId)
        }
    }

    override fun logPermissions() {
        val packageInfo =
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        // Keeps only supported permissions that are currently granted, drops the
        // "android.permission." prefix and sorts before abbreviating; e.g. granted READ_CONTACTS
        // and ACCESS_FINE_LOCATION give [AFL, RC].
        val permissions: List<String> = packageInfo
            .requestedPermissions!!
            .associateWith { context.hasPermission(it) }
            .filter { it.key in SUPPORTED_PERMISSIONS }
            .filter { it.value }
            .map { it.key.replace("android.permission.", "") }
            .sorted()
            // Shortens each permission to the initials of its words, e.g. READ_CONTACTS -> RC
            .map { permission -> permission.split("_").map { it.first() }.joinToString("") }

        setUserProperty(PermissionsProperty(permissions))
    }

    override fun clearUserProperty(userPropertyType: PropertyKey) {
        firebaseAnalytics.setUserProperty(userPropertyType.toString(), null)
        AppLogger.tag("Analytics").log("Clear User Property = $userPropertyType")

        // Clearing the CRM id also unsets the user id: Analytics receives null, while Crashlytics
        // is given an empty string.
        if (userPropertyType == PropertyKey.CRM_ID) {
            firebaseAnalytics.setUserId(null)
            firebaseCrashlytics.setUserId("")
        }
    }

    override fun setTracking(enabled: Boolean) {
    }

    /**
     * Read from preferences on every access rather than cached here.
     */
    override val username: String? get() = userPreferencesManager.username


    companion object {
        /**
         * Permissions that logPermissions may report. POST_NOTIFICATIONS is only a runtime
         * permission from API 33 (Tiramisu), so it is added only on those devices.
         */
        private val SUPPORTED_PERMISSIONS = mutableListOf(
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_PHONE_STATE",
            "android.permission.PACKAGE_USAGE_STATS",
            "android.permission.READ_CONTACTS"
        ).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add("android.permission.POST_NOTIFICATIONS")
            }
        }
    }
}
