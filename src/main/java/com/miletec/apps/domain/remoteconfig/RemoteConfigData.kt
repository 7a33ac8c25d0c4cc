/*
 * Holds one full set of app settings, each wrapped in RemoteConfigProperty, along with a fallback
 * set, two support checks and a field-by-field merge. The companion default supplies starting
 * values, which RemoteConfigFetcher builds on through copy. isAppVersionSupported and
 * isOsVersionSupported read only the minAppVersion and minOsVersion of the instance they are
 * called on. Calling them on a mergeWith result therefore reflects the merge. mergeWith returns a
 * new instance in which every property is the resolve result for that pair of properties.
 */
package com.miletec.apps.domain.remoteconfig

import android.os.Build
import app.remoteconfig.RemoteConfigProperty
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigMaintenanceInfo
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigNextMinOsVersion
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigOffersData
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigTvChannelsCollection
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigVasCarousel
import com.miletec.apps.domain.remoteconfig.models.TextByLanguage
import com.miletec.apps.ui.utils.parseVersionCode
import java.util.Date

/**
 * No constructor parameter has a default value, and both default and mergeWith call this
 * constructor with every argument named. Adding a property therefore means adding it in both
 * places, and the compiler rejects either call until that is done. Being a data class, it also
 * offers copy, which lets callers replace only some properties.
 */
data class RemoteConfigData(
    val minAppVersion: RemoteConfigProperty<String>,
    val minOsVersion: RemoteConfigProperty<String>,
    val nextMinOsVersion: RemoteConfigProperty<RemoteConfigNextMinOsVersion>,
    val showJalsaRel: RemoteConfigProperty<Boolean>,
    val consentsDialogLifetimeDays: RemoteConfigProperty<Int>,
    val permissionsRequestDialogLifetimeDays: RemoteConfigProperty<Int>,
    val dataCollectionEnabled: RemoteConfigProperty<Boolean>,
    val dataCollectionNotificationEnabled: RemoteConfigProperty<Boolean>,
    val showSupportMessaging: RemoteConfigProperty<Boolean>,
    val showTopUp: RemoteConfigProperty<Boolean>,
    val offers: RemoteConfigProperty<RemoteConfigOffersData>,
    val tvChannels: RemoteConfigProperty<RemoteConfigTvChannelsCollection>,
    val maintenanceModeInfo: RemoteConfigProperty<RemoteConfigMaintenanceInfo>,
    val showLorriZo: RemoteConfigProperty<Boolean>,
    val showNetflix: RemoteConfigProperty<Boolean>,
    val reviewerUsers: RemoteConfigProperty<Set<String>>,
    val vasCarousel: RemoteConfigProperty<RemoteConfigVasCarousel>,
) {
    companion object {
        /**
         * Built once, when the companion is first initialized, so the Date inside nextMinOsVersion
         * holds that moment and does not advance on later reads. Its minimum versions "99.99.99"
         * and "99" are high. For example, isOsVersionSupported on a device with SDK_INT 34 gives
         * 34 >= 99, which is false. Flags are false and lists, sets and texts are empty. The
         * maintenance info starts with false followed by three nulls, and the dialog lifetimes are
         * 3 and 60.
         */
        val default = RemoteConfigData(
            minAppVersion = RemoteConfigProperty("99.99.99"),
            minOsVersion = RemoteConfigProperty("99"),
            nextMinOsVersion = RemoteConfigProperty(RemoteConfigNextMinOsVersion("99", Date())),
            showJalsaRel = RemoteConfigProperty(false),
            consentsDialogLifetimeDays = RemoteConfigProperty(3),
            permissionsRequestDialogLifetimeDays = RemoteConfigProperty(60),
            dataCollectionEnabled = RemoteConfigProperty(false),
            dataCollectionNotificationEnabled = RemoteConfigProperty(false),
            showSupportMessaging = RemoteConfigProperty(false),
            showTopUp = RemoteConfigProperty(false),
            offers = RemoteConfigProperty(RemoteConfigOffersData(emptyList())),
            tvChannels = RemoteConfigProperty(RemoteConfigTvChannelsCollection(emptyList())),
            maintenanceModeInfo = RemoteConfigProperty(
                RemoteConfigMaintenanceInfo(
                    false,
                    null,
                    null,
                    null,
                    title = TextByLanguage(
                        defaultText = "",
                        textByLanguage = emptyMap(),
                    ),
                    message = TextByLanguage(
                        defaultText = "",
                        textByLanguage = emptyMap(),
                    ),
                ),
            ),
            showLorriZo = RemoteConfigProperty(false),
            showNetflix = RemoteConfigProperty(false),
            reviewerUsers = RemoteConfigProperty(emptySet()),
            vasCarousel = RemoteConfigProperty(RemoteConfigVasCarousel("", emptyList(), emptyList())),
        )
    }

    // True when the configured minimum version is not newer than the installed one.
    fun isAppVersionSupported(): Boolean {
        // The installed side is the fixed literal "v23.38.3", not a value read from the build.
        // Both sides go through parseVersionCode, and the comparison is made on what it returns.
        return minAppVersion.value.parseVersionCode() <= "v23.38.3".parseVersionCode()
    }

    /**
     * Compares the device's SDK_INT with minOsVersion parsed as a decimal Int. With "33", a device
     * on 33 passes and one on 32 fails. toInt throws NumberFormatException when the string is not
     * a plain integer, such as "13.0" or an empty value, and this method does not catch it.
     */
    fun isOsVersionSupported(): Boolean {
        return Build.VERSION.SDK_INT >= minOsVersion.value.toInt()
    }

    /**
     * Each receiver property calls resolve with the matching network property as its argument, and
     * the new instance takes each result. Which value wins is decided inside
     * RemoteConfigProperty.resolve, not here. Each field must be paired with its own counterpart.
     * Pairing showNetflix with networkRemoteConfigData.showLorriZo would still compile, since both
     * are RemoteConfigProperty<Boolean>, and would silently mix the two flags.
     */
    fun mergeWith(networkRemoteConfigData: RemoteConfigData) =
        RemoteConfigData(
            minAppVersion = minAppVersion.resolve(networkRemoteConfigData.minAppVersion),
            minOsVersion = minOsVersion.resolve(networkRemoteConfigData.minOsVersion),
            nextMinOsVersion = nextMinOsVersion.resolve(networkRemoteConfigData.nextMinOsVersion),
            showJalsaRel = showJalsaRel.resolve(networkRemoteConfigData.showJalsaRel),
            consentsDialogLifetimeDays = consentsDialogLifetimeDays.resolve(networkRemoteConfigData.consentsDialogLifetimeDays),
            permissionsRequestDialogLifetimeDays = permissionsRequestDialogLifetimeDays.resolve(
                networkRemoteConfigData.permissionsRequestDialogLifetimeDays,
            ),
            dataCollectionEnabled = dataCollectionEnabled.resolve(networkRemoteConfigData.dataCollectionEnabled),
            dataCollectionNotificationEnabled = dataCollectionNotificationEnabled.resolve(networkRemoteConfigData.dataCollectionNotificationEnabled),
            showSupportMessaging = showSupportMessaging.resolve(networkRemoteConfigData.showSupportMessaging),
            showTopUp = showTopUp.resolve(networkRemoteConfigData.showTopUp),
            offers = offers.resolve(networkRemoteConfigData.offers),
            tvChannels = tvChannels.resolve(networkRemoteConfigData.tvChannels),
            maintenanceModeInfo = maintenanceModeInfo.resolve(networkRemoteConfigData.maintenanceModeInfo),
            showLorriZo = showLorriZo.resolve(networkRemoteConfigData.showLorriZo),
            showNetflix = showNetflix.resolve(networkRemoteConfigData.showNetflix),
            reviewerUsers = reviewerUsers.resolve(networkRemoteConfigData.reviewerUsers),
            vasCarousel = vasCarousel.resolve(networkRemoteConfigData.vasCarousel),
        )
}
