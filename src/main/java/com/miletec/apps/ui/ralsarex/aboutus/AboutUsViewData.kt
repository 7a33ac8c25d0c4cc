/*
 * Turns nullable user, Firebase and push notification ids plus an account into view data for the
 * about screen. The result is wrapped in a Resource built with g only when every input is present,
 * and with f otherwise.
 */
package com.miletec.apps.ui.ralsarex.aboutus

import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.utils.AccountSummary
import mini.Resource

data class AboutUsViewData(
    val versionName: String,
    val userId: String,
    val userInfoId: String,
    val firebaseInstallationAuthenticationToken: String,
    val firebaseInstallationId: String,
    val pushNotificationDeviceToken: String,
    val pushNotificationDeviceId: String,
    val accountSummary: AccountSummary,
    val deviceInfo: DeviceInfo
) {

    companion object {

        /**
         * The parameters list the push device id before its token, but the constructor takes the
         * token first, so the call below passes the token first to match by position.
         */
        @Suppress("LongParameterList")
        fun create(
            versionName: String,
            userId: String?,
            userInfoId: String?,
            firebaseInstallationAuthenticationToken: String?,
            firebaseInstallationId: String?,
            pushNotificationDeviceId: String?,
            pushNotificationDeviceToken: String?,
            account: UserAccounts.Account?,
            deviceInfo: DeviceInfo
        ): Resource<AboutUsViewData> {
            // The account is checked apart from these ids.
            val anyNull = listOf(
                userId,
                userInfoId,
                firebaseInstallationAuthenticationToken,
                firebaseInstallationId,
                pushNotificationDeviceId,
                pushNotificationDeviceToken
            ).any { it == null }

            // If even one id is null, for example only pushNotificationDeviceToken, the result is
            // Resource.f(); versionName and deviceInfo are never checked. The !! below cannot
            // throw, because this branch runs only when every checked value is non-null.
            return if (anyNull || account == null) {
                Resource.f()
            } else
                Resource.g(
                    AboutUsViewData(
                        versionName,
                        userId!!,
                        userInfoId!!,
                        firebaseInstallationAuthenticationToken!!,
                        firebaseInstallationId!!,
                        pushNotificationDeviceToken!!,
                        pushNotificationDeviceId!!,
                        AccountSummary.fromAccount(account!!),
                        deviceInfo
                    )
                )
        }
    }
}
