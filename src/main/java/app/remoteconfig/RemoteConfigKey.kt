package app.remoteconfig

import java.util.Locale

/**
 * The keys of the remote configuration; each is read under its name in lower case
 * (MIN_APP_VERSION is "min_app_version").
 */
enum class RemoteConfigKey {
    MIN_APP_VERSION,
    MIN_OS_VERSION,
    NEXT_MIN_OS_VERSION,
    SHOW_SMART_WIFI,
    CONSENTS_DIALOG_LIFETIME_DAYS,
    PERMISSIONS_REQUEST_DIALOG_LIFETIME_DAYS,
    DATA_COLLECTION_ENABLED,
    DATA_COLLECTION_NOTIFICATION_ENABLED,
    SHOW_SUPPORT_MESSAGING,
    SHOW_TOP_UP,
    OFFERS,
    TV_CHANNELS,
    MAINTENANCE_MODE,
    SHOW_DEVICE_DEALS,
    SHOW_NETFLIX,
    REVIEWER_USERS,
    VAS_CAROUSEL;

    override fun toString(): String = name.lowercase(Locale.ROOT)
}
