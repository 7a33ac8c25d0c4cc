/*
 * Builds the Home screen's model from the user, products, remote config and preferences states
 * through fromState. That function answers failure while the accounts task failed and loading
 * until accounts are loaded and an account is selected. Only then does it derive the balance mode,
 * the top alert and the card flags. The time-of-day range and the OS check read the clock and
 * device at call time, so each call can differ.
 */
package com.miletec.apps.ui.ralsarex.home

import android.os.Build
import app.alert.DateRange
import app.alert.timeOfDay
import app.contract.AccountsState
import app.contract.UserState
import app.preferences.AppPreferencesState
import app.remoteconfig.RemoteConfigState
import com.miletec.apps.network.products.TariffProduct
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.activeInternet
import com.miletec.apps.network.user.activeMobile
import com.miletec.apps.network.user.activeTv
import com.miletec.apps.network.user.onboardingNetflix
import java.util.Calendar
import java.util.Date
import mini.Resource
import mini.Task

/**
 * What the Home screen shows for the selected account: the header (balance for prepaid lines,
 * latest invoice otherwise), the alerts on top and which cards and dialogs appear.
 */
data class HomeAlertModel(
    val userType: UserAccounts.UserType,
    val accountsMode: AccountsState.Mode,
    val homeContainer: DateRange,
    val balanceMode: HomeBalanceMode,
    val balanceAccount: BalanceAccount,
    val alerts: AlertType,
    val debtor: Boolean,
    val netflixPendingActivation: Boolean,
    val showInternet: Boolean,
    val showTv: Boolean,
    val showLorriZo: Boolean,
    val showDataCollectionPermissionRequest: Boolean,
    val shouldTriggerInAppMessages: Boolean,
    val showHelpAction: Boolean,
) {
    /**
     * BALANCE shows a line's balance, LATEST_INVOICE the latest invoice; fromState picks BALANCE
     * for full-prepaid users or any active prepaid mobile line.
     */
    enum class HomeBalanceMode { BALANCE, LATEST_INVOICE }

    /** The line whose balance the header shows. */
    sealed interface BalanceAccount {
        data object None : BalanceAccount
        data class Selected(val subscriptionId: String, val productId: String) : BalanceAccount
    }

    /** The alert on top of Home (Dismissed: none to show). */
    sealed interface AlertType {
        data object Dismissed : AlertType
        data object HomeScreenFlagValue : AlertType
        /** The device's Android version will stop being supported (remote config's next minimum OS). */
        data class OsUpdate(val androidVersionName: String) : AlertType
    }

    fun isDebtor(): Boolean = debtor

    fun isShowNetflixActivation(): Boolean = netflixPendingActivation

    /**
     * Pure mapping except for the clock, Calendar and Build reads; callers rebuild the model
     * whenever any input state changes.
     */
    companion object {
        fun fromState(
            userState: UserState,
            products: List<TariffProduct>?,
            productsTask: Task,
            remoteConfigState: RemoteConfigState,
            appPreferencesState: AppPreferencesState,
            hasLocationPermissions: Boolean,
            showTvCard: Boolean,
            showHomeScreenFlagValue: Boolean,
            shouldLoadPromoTiles: Boolean,
        ): Resource<HomeAlertModel> {
            val accountsTask = userState.accountsTask
            // A failed accounts task wins even if an account is still held from before.
            if (accountsTask.isFailure) return Resource.failure(accountsTask.exceptionOrNull())
            val account = userState.account
            // Covers an idle or running task and a finished one with no selected account alike.
            if (!accountsTask.isSuccess || account == null) return Resource.loading()

            val remoteConfig = remoteConfigState.remoteConfigData
            val subscriptions = account.subscriptions
            // A user whose accounts came without a type is shown as a plain postpaid one.
            val userType = userState.userType ?: UserAccounts.UserType.POSTPAID
            // Only the first active prepaid mobile line is used, so it alone decides the balance
            // line when there are several.
            val prepaidMobile = subscriptions.activeMobile().firstOrNull { it.prepaid }
            // A postpaid user with one active prepaid mobile line still gets BALANCE. A
            // FULL_PREPAID user with no active prepaid line also gets BALANCE, with
            // BalanceAccount.None.
            val balanceMode = if (userType == UserAccounts.UserType.FULL_PREPAID || prepaidMobile != null) {
                HomeBalanceMode.BALANCE
            } else {
                HomeBalanceMode.LATEST_INVOICE
            }
            val balanceAccount = prepaidMobile
                ?.let { BalanceAccount.Selected(it.subscriptionId, it.productId) }
                ?: BalanceAccount.None

            // Only one alert is kept: the OS disclaimer comes before the flag alert, and Dismissed
            // is the result when neither applies.
            val alerts = nextMinOsAlert(remoteConfig.nextMinOsVersion.value.version, remoteConfig.nextMinOsVersion.value.updateDate)
                ?: if (showHomeScreenFlagValue) AlertType.HomeScreenFlagValue else AlertType.Dismissed

            // The data-collection permissions are asked once, while collection is on and the
            // location permission is still missing.
            val showPermissionRequest = remoteConfig.dataCollectionEnabled.value &&
                !hasLocationPermissions &&
                appPreferencesState.dataCollectionPermissionsInfo.permissionsRequestedDate == null

            // With the TV card on, it stays hidden until the products task is terminal. After a
            // failure, products may be null, and only active TV subscriptions decide.
            val tvLoaded = !showTvCard || productsTask.isTerminal
            // accountsMode is MULTIPLE_ACCOUNT only for more than one account; null accounts
            // counts as zero, so it is SINGLE_ACCOUNT.
            return Resource.success(
                HomeAlertModel(
                    userType = userType,
                    accountsMode = if ((userState.accounts?.size ?: 0) > 1) AccountsState.Mode.MULTIPLE_ACCOUNT else AccountsState.Mode.SINGLE_ACCOUNT,
                    homeContainer = Calendar.getInstance().timeOfDay(),
                    balanceMode = balanceMode,
                    balanceAccount = balanceAccount,
                    alerts = alerts,
                    debtor = userState.debt?.isDebtor == true,
                    netflixPendingActivation = remoteConfig.showNetflix.value && subscriptions.onboardingNetflix().isNotEmpty(),
                    showInternet = subscriptions.activeInternet().isNotEmpty(),
                    showTv = showTvCard && tvLoaded && (subscriptions.activeTv().isNotEmpty() ||
                        products.orEmpty().any { it.type == TariffProduct.ProductType.TV }),
                    showLorriZo = remoteConfig.showLorriZo.value && subscriptions.activeMobile().any { !it.prepaid },
                    showDataCollectionPermissionRequest = showPermissionRequest,
                    shouldTriggerInAppMessages = shouldLoadPromoTiles,
                    showHelpAction = true,
                )
            )
        }

        /** The disclaimer shows while the device runs an Android older than the next minimum, before that date. */
        private fun nextMinOsAlert(nextMinOsVersion: String, updateDate: Date): AlertType? {
            // The version must parse as a whole number, or no alert is shown. For example, "11.0"
            // gives null here, while "30" on a device with SDK_INT 29 before the update date gives
            // OsUpdate.
            val minSdk = nextMinOsVersion.toIntOrNull() ?: return null
            // At exactly the update instant after() is false, so the alert still shows then.
            if (Build.VERSION.SDK_INT >= minSdk || Date().after(updateDate)) return null
            // Carries the device's release name for the text, or an empty string if the platform
            // returns none.
            return AlertType.OsUpdate(Build.VERSION.RELEASE.orEmpty())
        }
    }
}
