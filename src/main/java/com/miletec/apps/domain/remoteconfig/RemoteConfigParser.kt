/*
 * Builds a RemoteConfigData from the map of fetched remote configuration values, resolving one
 * property per RemoteConfigKey. Each property goes through the same chain: look up the key's
 * string form, convert the value with a typed accessor inside a try, for model types deserialize
 * that string as JSON with the supplied adapter provider, wrap the result in RemoteConfigProperty,
 * and fall back to the matching property of RemoteConfigData.default when any step yields null.
 * Only JSON failures are logged, as a JsonParsingException naming the target class, while a
 * missing key or a failed typed conversion falls back silently. The object keeps no state, so
 * separate calls don't affect each other.
 */
package com.miletec.apps.domain.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigMaintenanceInfo
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigNextMinOsVersion
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigOffersData
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigTvChannelsCollection
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigVasCarousel
import com.miletec.apps.network.converters.JsonParsingException
import com.squareup.moshi.Moshi as JsonAdapterProvider
import logging.AppLogger
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.RemoteConfigProperty

/** Reads the app's [RemoteConfigData] from the remote configuration's values. */
object RemoteConfigParser {

/**
 * Public entry point that hands both arguments to parseFlags and returns its result unchanged.
 */
fun parse(
    map: Map<String, FirebaseRemoteConfigValue>,
    adapterProvider: JsonAdapterProvider
): RemoteConfigData {
    val flags = parseFlags(map, adapterProvider)
    return flags
}

/**
 * Nothing in here throws to the caller, because every conversion and deserialization is caught.
 * Each property is resolved on its own, so one bad value never affects another, and an empty map
 * yields a RemoteConfigData built entirely from RemoteConfigData.default's properties.
 */
fun parseFlags(
    map: Map<String, FirebaseRemoteConfigValue>,
    adapterProvider: JsonAdapterProvider
): RemoteConfigData {
    // Each property takes the fetched value of its key; when the key is missing
    // or its value can't be read, the respective default property is used.
    // Values of model types are read as strings and deserialized from JSON.

    val minAppVersion: RemoteConfigProperty<String> =
        map[RemoteConfigKey.MIN_APP_VERSION.toString()]
            ?.let { valueKt -> try { valueKt.asString() } catch (e: Exception) { null } }
            ?.let(::RemoteConfigProperty) ?: RemoteConfigData.default.minAppVersion

    // Kept as the raw string with no format check, so any string the value yields replaces the
    // default.
    val minOsVersion: RemoteConfigProperty<String> =
        map[RemoteConfigKey.MIN_OS_VERSION.toString()]
            ?.let { valueKt -> try { valueKt.asString() } catch (e: Exception) { null } }
            ?.let(::RemoteConfigProperty) ?: RemoteConfigData.default.minOsVersion

    // The fetched string must be a JSON object matching RemoteConfigNextMinOsVersion. The same
    // lookup, parse, log and fallback shape repeats for offers, tvChannels, maintenanceModeInfo
    // and vasCarousel.
    val nextMinOsVersion: RemoteConfigProperty<RemoteConfigNextMinOsVersion> =
        map[RemoteConfigKey.NEXT_MIN_OS_VERSION.toString()]
            ?.let { valueKt -> try { valueKt.asString() } catch (e: Exception) { null } }
            ?.let {
                val data = try {
                    // If the adapter returns null, for example for the JSON literal null, the
                    // chain also ends on the default, but no error is logged.
                    adapterProvider.adapter(RemoteConfigNextMinOsVersion::class.java).fromJson(it)
                } catch (e: Exception) {
                    // The parse failure is wrapped with the target class so the log shows which
                    // model was rejected, and the original exception is kept as the cause.
                    AppLogger.logger.e(
                        exception = JsonParsingException(
                            clazz = RemoteConfigNextMinOsVersion::class.java,
                            cause = e
                        ),
                        "Deserializing Error (${RemoteConfigNextMinOsVersion::class.java})"
                    )
                    // Yielding null instead of rethrowing lets the trailing elvis choose the
                    // default.
                    null
                }

                return@let data
            }?.let(::RemoteConfigProperty) ?: RemoteConfigData.default.nextMinOsVersion

    // This flag is read from the SHOW_SMART_WIFI key. If asBoolean throws on a value it can't
    // convert, the default is used.
    val showJalsaRel: RemoteConfigProperty<Boolean> =
        map[RemoteConfigKey.SHOW_SMART_WIFI.toString()]
            ?.let { valueKt -> try { valueKt.asBoolean() } catch (e: Exception) { null } }
            ?.let(::RemoteConfigProperty) ?: RemoteConfigData.default.showJalsaRel

    // The Long from asLong() is narrowed with toInt(), which keeps only the low 32 bits. So 30
    // stays 30, and 4294967326 (2^32 + 30) also becomes 30. Negative values are passed through as
    // they are.
    val consentsDialogLifetimeDays: RemoteConfigProperty<Int> =
        map[RemoteConfigKey.CONSENTS_DIALOG_LIFETIME_DAYS.toString()]
            ?.let { valueKt -> try { valueKt.asLong().toInt() } catch (e: Exception) { null } }
            ?.let(::RemoteConfigProperty) ?: RemoteConfigData.default.consentsDialogLifetimeDays

    // Uses the same Long-to-Int narrowing and fallback as consentsDialogLifetimeDays.
    val permissionsRequestDialogLifetimeDays: RemoteConfigProperty<Int> =
        map[RemoteConfigKey.PERMISSIONS_REQUEST_DIALOG_LIFETIME_DAYS.toString()]
            ?.let { valueKt -> try { valueKt.asLong().toInt() } catch (e: Exception) { null } }
            ?.let(::RemoteConfigProperty)
            ?: RemoteConfigData.default.permissionsRequestDialogLifetimeDays

    // This boolean flag and the ones below differ only in their key and in the default they fall
    // back to.
    val dataCollectionEnabled: RemoteConfigProperty<Boolean> =
        map[RemoteConfigKey.DATA_COLLECTION_ENABLED.toString()]
            ?.let { valueKt -> try { valueKt.asBoolean() } catch (e: Exception) { null } }
            ?.let(::RemoteConfigProperty) ?: RemoteConfigData.default.dataCollectionEnabled

    val dataCollectionNotificationEnabled: RemoteConfigProperty<Boolean> =
        map[RemoteConfigKey.DATA_COLLECTION_NOTIFICATION_ENABLED.toString()]
            ?.let { valueKt -> try { valueKt.asBoolean() } catch (e: Exception) { null } }
            ?.let(::RemoteConfigProperty)
            ?: RemoteConfigData.default.dataCollectionNotificationEnabled

    val showSupportMessaging: RemoteConfigProperty<Boolean> =
        map[RemoteConfigKey.SHOW_SUPPORT_MESSAGING.toString()]
            ?.let { valueKt -> try { valueKt.asBoolean() } catch (e: Exception) { null } }
            ?.let(::RemoteConfigProperty) ?: RemoteConfigData.default.showSupportMessaging

    val showTopUp: RemoteConfigProperty<Boolean> =
        map[RemoteConfigKey.SHOW_TOP_UP.toString()]
            ?.let { valueKt -> try { valueKt.asBoolean() } catch (e: Exception) { null } }
            ?.let(::RemoteConfigProperty) ?: RemoteConfigData.default.showTopUp

    // The fetched string is decoded as JSON into RemoteConfigOffersData. Malformed JSON is logged
    // and the default offers are used.
    val offers: RemoteConfigProperty<RemoteConfigOffersData> =
        map[RemoteConfigKey.OFFERS.toString()]
            ?.let { valueKt -> try { valueKt.asString() } catch (e: Exception) { null } }
            ?.let {
                val offersData = try {
                    // A new adapter is requested from the provider on each call; nothing is cached
                    // in this object.
                    adapterProvider.adapter(RemoteConfigOffersData::class.java).fromJson(it)
                } catch (e: Exception) {
                    AppLogger.logger.e(
                        exception = JsonParsingException(
                            clazz = RemoteConfigOffersData::class.java,
                            cause = e
                        ),
                        "Deserializing Error (${RemoteConfigOffersData::class.java})"
                    )
                    null
                }

                return@let offersData
            }?.let(::RemoteConfigProperty) ?: RemoteConfigData.default.offers

    // The fetched string is decoded into RemoteConfigTvChannelsCollection. Malformed JSON is
    // logged and the default is used.
    val tvChannels: RemoteConfigProperty<RemoteConfigTvChannelsCollection> =
        map[RemoteConfigKey.TV_CHANNELS.toString()]
            ?.let { valueKt -> try { valueKt.asString() } catch (e: Exception) { null } }
            ?.let {
                val tvChannelsData = try {
                    adapterProvider.adapter(RemoteConfigTvChannelsCollection::class.java).fromJson(it)
                } catch (e: Exception) {
                    AppLogger.logger.e(
                        exception = JsonParsingException(
                            clazz = RemoteConfigTvChannelsCollection::class.java,
                            cause = e
                        ),
                        "Deserializing Error (${RemoteConfigTvChannelsCollection::class.java})"
                    )
                    null
                }

                return@let tvChannelsData
            }?.let(::RemoteConfigProperty) ?: RemoteConfigData.default.tvChannels

    // The fetched string is decoded into RemoteConfigMaintenanceInfo. Malformed JSON is logged,
    // and the default maintenanceModeInfo is used.
    val maintenanceModeInfo: RemoteConfigProperty<RemoteConfigMaintenanceInfo> =
        map[RemoteConfigKey.MAINTENANCE_MODE.toString()]
            ?.let { valueKt -> try { valueKt.asString() } catch (e: Exception) { null } }?.let {
                val maintenanceData = try {
                    adapterProvider.adapter(RemoteConfigMaintenanceInfo::class.java).fromJson(it)
                } catch (e: Exception) {
                    AppLogger.logger.e(
                        exception = JsonParsingException(
                            clazz = RemoteConfigMaintenanceInfo::class.java,
                            cause = e
                        ),
                        "Deserializing Error (${RemoteConfigMaintenanceInfo::class.java})"
                    )
                    null
                }

                return@let maintenanceData
            }?.let(::RemoteConfigProperty) ?: RemoteConfigData.default.maintenanceModeInfo

    // This flag is read from the SHOW_DEVICE_DEALS key.
    val showLorriZo: RemoteConfigProperty<Boolean> =
        map[RemoteConfigKey.SHOW_DEVICE_DEALS.toString()]
            ?.let { valueKt -> try { valueKt.asBoolean() } catch (e: Exception) { null } }
            ?.let(::RemoteConfigProperty) ?: RemoteConfigData.default.showLorriZo

    // A value that can't be read as a boolean falls back to the default.
    val showNetflix: RemoteConfigProperty<Boolean> =
        map[RemoteConfigKey.SHOW_NETFLIX.toString()]
            ?.let { valueKt -> try { valueKt.asBoolean() } catch (e: Exception) { null } }
            ?.let(::RemoteConfigProperty) ?: RemoteConfigData.default.showNetflix

    // Expects a JSON array such as ["a","b"], which is decoded through an adapter for the raw Set
    // type. Elements that appear more than once in the array collapse into a single set entry.
    val reviewerUsers: RemoteConfigProperty<Set<String>> =
        map[RemoteConfigKey.REVIEWER_USERS.toString()]
            ?.let { valueKt -> try { valueKt.asString() } catch (e: Exception) { null } }
            ?.let { jsonReviewerUsers ->
                try {
                    // Generic types are erased, so this cast confirms only that the result is a
                    // Set; the element type is not checked at this point.
                    @Suppress("UNCHECKED_CAST")
                    adapterProvider.adapter(Set::class.java).fromJson(jsonReviewerUsers) as Set<String>?
                } catch (e: Exception) {
                    // The log names the raw Set class rather than a model class, because no
                    // dedicated model exists for this value.
                    AppLogger.logger.e(
                        exception = JsonParsingException(
                            clazz = Set::class.java,
                            cause = e
                        ),
                        "Deserializing Error (${Set::class.java})"
                    )
                    // Yielding null makes the chain fall back to the default reviewerUsers.
                    null
                }
            }?.let(::RemoteConfigProperty) ?: RemoteConfigData.default.reviewerUsers

    // This property has no declared type. Its type is inferred from the RemoteConfigProperty
    // produced by the chain together with the default it falls back to.
    val vasCarousel = map[RemoteConfigKey.VAS_CAROUSEL.toString()]
        ?.let { valueKt -> try { valueKt.asString() } catch (e: Exception) { null } }
        ?.let {
            val vasCarouselData =
                try {
                    // The fetched string is decoded into RemoteConfigVasCarousel. Malformed JSON
                    // is logged and the default is used.
                    adapterProvider.adapter(RemoteConfigVasCarousel::class.java).fromJson(it)
                } catch (e: Exception) {
                    AppLogger.logger.e(
                        exception = JsonParsingException(
                            clazz =
                            RemoteConfigVasCarousel::class.java,
                            cause = e
                        ),
                        "Deserializing Error (${RemoteConfigVasCarousel::class.java})"
                    )
                    null
                }

            // The lambda's last expression is its result, so no return@let is needed here, unlike
            // in the blocks above.
            vasCarouselData
        }?.let(::RemoteConfigProperty) ?: RemoteConfigData.default.vasCarousel

    // Finally, create a RemoteConfigData with the new data.
    return RemoteConfigData(
        minAppVersion = minAppVersion,

        minOsVersion = minOsVersion,
        nextMinOsVersion = nextMinOsVersion,
        showJalsaRel = showJalsaRel,
        consentsDialogLifetimeDays = consentsDialogLifetimeDays,
        permissionsRequestDialogLifetimeDays = permissionsRequestDialogLifetimeDays,
        dataCollectionEnabled = dataCollectionEnabled,
        dataCollectionNotificationEnabled = dataCollectionNotificationEnabled,
        showSupportMessaging = showSupportMessaging,
        showTopUp = showTopUp,
        offers = offers,
        tvChannels = tvChannels,
        maintenanceModeInfo = maintenanceModeInfo,
        showLorriZo = showLorriZo,
        showNetflix = showNetflix,
        reviewerUsers = reviewerUsers,
        vasCarousel = vasCarousel
    )
}
}
