/*
 * Turns domain actions into analytics calls on an AnalyticsTracker: some handlers log events,
 * others set or clear user properties, and a few change tracking or permission logging. The store
 * keeps a small AnalyticsState holding the username, the loaded userId and a pending-login flag
 * with its method. The login success event needs two actions in order: trackLoginCompleted arms
 * the pending flag, then trackAccountsLoaded logs the event once accounts arrive and clears the
 * flag. The userId saved by trackAccountsLoaded is later part of the transaction ids built for
 * bonus and tariff purchase events. Both payment handlers sort a payment response state into a
 * purchase event or a purchase error event in the same way.
 */
package com.miletec.apps.firebase.analytics

import analytics.DownloadInvoiceErrorAnalyticsAppErrorEvent
import analytics.InvoiceDownloadStartAnalyticsClickEvent
import analytics.InvoiceDownloadSuccessEvent
import analytics.LoginAnalyticsAppErrorEvent
import analytics.LoginSuccessAnalyticsEvent
import analytics.LoginTrackingMethod
import analytics.LogoutAnalyticsAppErrorEvent
import analytics.LogoutAnalyticsEvent
import analytics.LogoutReason
import analytics.NetflixCodeValidatedEvent
import analytics.NetflixServiceCodeSentAnalyticsEvent
import analytics.NetflixServiceValidationErrorAnalyticsEvent
import analytics.PasswordChangedAnalyticsAppErrorEvent
import analytics.PasswordChangedEvent
import analytics.ResetPasswordAnalyticsAppErrorEvent
import analytics.ResetPasswordEvent
import analytics.ToggleBarringAnalyticsAppErrorEvent
import analytics.ToggleBarringAnalyticsEvent

import app.analytics.AnalyticsState
import app.analytics.AnalyticsTracker
import app.analytics.BreakdownChatEvent
import app.analytics.BreakdownErrorEvent
import app.analytics.BusinessUnitProperty
import app.analytics.ChangeBankAccountErrorAnalytics
import app.analytics.ChangeBankAccountSuccessAnalytics
import app.analytics.ClientTypeProperty
import app.analytics.CrmIdProperty
import app.analytics.CrmProperty
import app.analytics.EAnalyticsClick
import app.analytics.FiberClientProperty
import app.analytics.LanguageProperty
import app.analytics.LinesNumberProperty
import app.analytics.PurchaseErrorEvent
import app.analytics.PurchaseEvent
import app.analytics.PushNotificationsStatusAnalytics
import app.analytics.RatingAnalytics
import app.analytics.TariffCategoryProperty
import app.analytics.UserInfoIdProperty
import app.analytics.UserTypeProperty

import app.dispatch.BaseStore

import app.services.ServiceType

import com.miletec.apps.domain.authn.ForceLogoutCredentialsAction
import com.miletec.apps.domain.authn.LoginUserCompletedAction
import com.miletec.apps.domain.authn.LogoutUserFailureAction
import com.miletec.apps.domain.authn.LogoutUserSuccessAction
import com.miletec.apps.domain.authn.TokenRefreshedAction
import com.miletec.apps.domain.balances.AddPaymentDetailsCompletedAction
import com.miletec.apps.domain.balances.PaymentCompletedAction
import com.miletec.apps.domain.bonus.ActivateBonusAction
import com.miletec.apps.domain.bonus.ActivateBonusCompletedAction
import com.miletec.apps.domain.downloads.DownloadFileAction
import com.miletec.apps.domain.downloads.DownloadFileCompletedAction
import com.miletec.apps.domain.localization.LocaleChangedAction
import com.miletec.apps.domain.localization.LocaleInitializedAction
import com.miletec.apps.domain.pushnotifications.PushNotificationsStatusReceivedAction
import com.miletec.apps.domain.services.RequestNetflixActivationUrlCompletedAction
import com.miletec.apps.domain.services.RequestNetflixRecoveryUrlCompletedAction
import com.miletec.apps.domain.services.ToggleServicesCompletedAction
import com.miletec.apps.domain.support.SupportMessagingRequestSentAction
import com.miletec.apps.domain.tariff.TariffUpgradedAction
import com.miletec.apps.domain.user.AccountsLoadedAction
import com.miletec.apps.domain.user.BankAccountChangedAction
import com.miletec.apps.domain.user.ChangePasswordCompletedAction
import com.miletec.apps.domain.user.OtpActivationRequestAction
import com.miletec.apps.domain.user.PasswordResetCompletedAction
import com.miletec.apps.domain.userpreferences.MarkTosAcceptedAction
import com.miletec.apps.network.balances.PaymentResponse
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.activeInternet
import app.analytics.getBusinessUnit
import app.analytics.getNumberOfLines
import app.analytics.TariffCategory
import com.miletec.apps.ui.exceptions.NoRefreshTokenException
import com.miletec.apps.ui.ralsarex.home.otp.OtpType
import com.miletec.apps.ui.ralsarex.ratings.InteractWithRatingDialogAction

import java.util.Date

/**
 * The tracker passed in is the only sink: every handler forwards to it, and none of them returns
 * data to its caller.
 */
class AnalyticsStore(private val analyticsController: AnalyticsTracker) :
    BaseStore<AnalyticsState>() {

    /**
     * Seeds the state from the username the tracker already holds, so later events have a username
     * even before any login action is handled in this session.
     */
    init {
        val username = analyticsController.username
        state = state.copy(username = username)
        // The user type property is set only when a username exists; permissions are logged once
        // here and again on each TrackPermissionsUpdateAction.
        username?.let { analyticsController.setUserProperty(UserTypeProperty(it)) }
        analyticsController.logPermissions()
    }

    /**
     * Pushes account-derived user properties to the tracker; it is called from trackAccountsLoaded
     * only after a non-null userId was found.
     */
    private fun setUserProperties(accountsData: UserAccounts) {

        analyticsController.setUserProperty(CrmIdProperty(accountsData.userId))
        analyticsController.setUserProperty(
            BusinessUnitProperty(
                accountsData.segment.id
            )
        )
        // The user info id is optional, so with a null value this property is left untouched
        // rather than cleared.
        accountsData.userInfoId?.let {
            analyticsController.setUserProperty(UserInfoIdProperty(it))
        }

        // Sums the line count over all accounts, e.g. accounts with 2 and 3 lines give 5; an empty
        // account list gives 0.
        val nLine = accountsData.accounts.fold(0) { acc: Int, account: UserAccounts.Account ->
            acc + account.getNumberOfLines()
        }
        analyticsController.setUserProperty(LinesNumberProperty(nLine))

        // Counts active internet subscriptions over all accounts; only whether the total is above
        // zero is used, so counts of 0 and 2 give true.
        val hasFiber = accountsData.accounts.fold(0) { acc: Int, account: UserAccounts.Account ->
            acc + account.subscriptions.activeInternet().size
        }
        analyticsController
            .setUserProperty(FiberClientProperty(hasFiber > 0))

        // The client type is resolved by the tracker from the userId, not from the account data.
        analyticsController.setUserProperty(
            ClientTypeProperty(
                analyticsController.getClientType(accountsData.userId)
            )
        )

        // One entry per tariff category, ordered by name
        val uniqueCategoryList = (accountsData.accounts.mapNotNull {
            // Accounts with no category are dropped by mapNotNull; with no categories at all the
            // property is still set, with an empty list.
            TariffCategory.fromAccount(it)
        }).distinctBy { it.ordinal }.sortedWith(compareBy { it.toString() })

        analyticsController.setUserProperty(TariffCategoryProperty(uniqueCategoryList))
        // Taken from the first account; with an empty list this property is not set.
        accountsData.accounts.firstOrNull()?.let {
            analyticsController.setUserProperty((CrmProperty(it.crm)))
        }
    }

    /**
     * Completes the deferred login event armed by trackLoginCompleted, then disarms it whatever
     * the outcome, so later account reloads never log a second login.
     */
    fun trackAccountsLoaded(action: AccountsLoadedAction) {

        // A login is reported only once, and only when it recorded a tracking method
        val shouldTrackEvent = state.trackLoginEvent && state.trackLoginEventMethod
            .let { it != null && it != LoginTrackingMethod.NONE }

        if (action.task.isSuccess) {
            // With a null accounts object or userId, neither the state nor the properties are
            // updated and no success event is logged, but the flags are still cleared below.
            action.accounts?.userId?.let { userId ->

                state = state.copy(userId = userId)
                setUserProperties(action.accounts)

                if (shouldTrackEvent) {
                    // The non-null assertion on the method relies on shouldTrackEvent, which is
                    // true only when a method other than NONE was stored.
                    analyticsController.logEvent(
                        LoginSuccessAnalyticsEvent(
                            state.username,
                            state.trackLoginEventMethod!!,
                            userId,
                            action.accounts.segment.id.getBusinessUnit()
                        )
                    )
                }
            }
        }

        if (action.task.isFailure) {
            if (shouldTrackEvent) {
                val throwable = action.task.exceptionOrNull()
                // An account loading failure counts as a login error only while a login is
                // pending; otherwise it is not reported here.
                analyticsController.logEvent(LoginAnalyticsAppErrorEvent(throwable))
            }
        }

        // Cleared on every path, success, failure or missing userId, so the pending login is
        // consumed by the first accounts load after it.
        state = state.copy(
            trackLoginEvent = false,
            trackLoginEventMethod = null
        )
    }

    /**
     * A null response logs nothing. The product is tagged 3DS. AUTHORISED or CAPTURED give a
     * purchase event, ERROR, REFUSED or CANCELLED give a purchase error, and any other state with
     * a successful task logs nothing.
     */
    fun trackAddPaymentDetailsCompleted(action: AddPaymentDetailsCompletedAction) {

        val paymentDetailsResponse = action.paymentDetailsResponse ?: return
        val amaProduct = AnalyticsProduct.fromPaymentResponse(paymentDetailsResponse, "3DS")
        val isPrePaymentSuccessful =
            paymentDetailsResponse.state == PaymentResponse.State.AUTHORISED ||
                    paymentDetailsResponse.state == PaymentResponse.State.CAPTURED
        val isPrePaymentFailed = paymentDetailsResponse.state == PaymentResponse.State.ERROR ||
                paymentDetailsResponse.state == PaymentResponse.State.REFUSED ||
                paymentDetailsResponse.state == PaymentResponse.State.CANCELLED

        when {
            action.task.isSuccess && isPrePaymentSuccessful ->
                analyticsController.logEvent(
                    PurchaseEvent(
                        amaProduct,
                        paymentDetailsResponse.rechargeId
                    )
                )
            // && binds tighter than ||, so this reads as (success and failed state) or task
            // failure; a failed task logs the error whatever the state.
            action.task.isSuccess && isPrePaymentFailed ||
                    action.task.isFailure -> analyticsController.logEvent(
                PurchaseErrorEvent(amaProduct, paymentDetailsResponse.rechargeId)
            )
        }
    }

    /**
     * Logs one event per result in the map, all with the same button text: three results, two
     * successes and one failure, give two success events and one error event; an empty map logs
     * nothing.
     */
    fun trackBankAccountChanged(action: BankAccountChangedAction) {
        action.resultTaskMap.values.forEach {
            when {
                it.isSuccess -> analyticsController.logEvent(
                    ChangeBankAccountSuccessAnalytics(action.buttonText)
                )
                it.isFailure -> analyticsController.logEvent(
                    ChangeBankAccountErrorAnalytics(action.buttonText)
                )
            }
        }
    }

    /**
     * The transaction id is built fresh for each call, so the success or error event carries the
     * current second and the stored userId.
     */
    fun trackBonusActivated(action: ActivateBonusCompletedAction) {
        val customerTransactionId = generateTimestampCustomerTransactionId()
        val amaProduct = AnalyticsProduct.fromBonus(action.position, action.bonus)

        when {
            action.task.isSuccess -> analyticsController.logEvent(
                PurchaseEvent(amaProduct, customerTransactionId)
            )
            action.task.isFailure -> analyticsController.logEvent(
                PurchaseErrorEvent(amaProduct, customerTransactionId)
            )
        }
    }

    /**
     * Anything that is not a success is treated as a failure, and the failed task is expected to
     * carry an exception for the error event.
     */
    fun trackChangePasswordCompleted(action: ChangePasswordCompletedAction) {

        if (action.changePasswordTask.isSuccess) {

            analyticsController.logEvent(PasswordChangedEvent)
        } else {

            val throwable = action.changePasswordTask.exceptionOrNull()!!
            analyticsController.logEvent(PasswordChangedAnalyticsAppErrorEvent(throwable))
        }
    }

    /**
     * A failure that yields no exception logs nothing, since the error event is built only inside
     * the let.
     */
    fun trackInvoiceDownloadCompleted(action: DownloadFileCompletedAction) {
        when {
            action.task.isSuccess ->
                analyticsController.logEvent(
                    InvoiceDownloadSuccessEvent
                )

            else ->
                action.task.exceptionOrNull()?.let { throwable ->
                    analyticsController.logEvent(
                        DownloadInvoiceErrorAnalyticsAppErrorEvent(throwable)
                    )
                }
        }
    }

    /**
     * Logs the download start as a click, before the outcome is known;
     * trackInvoiceDownloadCompleted reports the outcome.
     */
    fun trackInvoiceDownloadStarted(action: DownloadFileAction) =
        analyticsController.logEvent(
            InvoiceDownloadStartAnalyticsClickEvent(
                action.downloadUrl,
                fileName = action.fileName
            )
        )

    /**
     * The username is stored even when login fails. On success only the pending flag and method
     * are set; the success event waits for trackAccountsLoaded, while a failure is logged at once.
     */
    fun trackLoginCompleted(action: LoginUserCompletedAction) {
        state = state.copy(username = action.username)
        if (action.loginTask.isSuccess) {
            state =
                state.copy(trackLoginEvent = true, trackLoginEventMethod = action.method)
            analyticsController.setUserProperty(UserTypeProperty(action.username))
        }

        if (action.loginTask.isFailure) {
            val throwable = action.loginTask.exceptionOrNull()!!
            analyticsController.logEvent(LoginAnalyticsAppErrorEvent(throwable))
        }
    }

    /**
     * A failure is detected by the presence of an exception rather than by isFailure, so a
     * non-success without an exception logs nothing.
     */
    fun trackNetflixActivationServiceValidated(action: RequestNetflixActivationUrlCompletedAction) {
        val task = action.task
        when {
            task.isSuccess -> analyticsController.logEvent(NetflixCodeValidatedEvent)
            task.exceptionOrNull() != null ->
                analyticsController.logEvent(
                    NetflixServiceValidationErrorAnalyticsEvent(task.exceptionOrNull())
                )
        }
    }

    /**
     * Same handling as the activation variant, including the same validated event name, so
     * activation and recovery are not told apart in the event.
     */
    fun trackNetflixRecoveryServiceValidated(action: RequestNetflixRecoveryUrlCompletedAction) {
        val task = action.task
        when {
            task.isSuccess -> analyticsController.logEvent(NetflixCodeValidatedEvent)
            task.exceptionOrNull() != null ->
                analyticsController.logEvent(
                    NetflixServiceValidationErrorAnalyticsEvent(task.exceptionOrNull())
                )
        }
    }

    /**
     * The OTP type is derived from the user login, and the event is logged when the request is
     * made, not when it completes.
     */
    fun trackNetflixServiceCodeSent(action: OtpActivationRequestAction) {
        val otpType = OtpType.fromUserLogin(action.userLogin)
        analyticsController.logEvent(NetflixServiceCodeSentAnalyticsEvent(otpType))
    }

    /**
     * Same state rules as trackAddPaymentDetailsCompleted, but the product is tagged SIMPLE
     * instead of 3DS.
     */
    fun trackPaymentCompleted(action: PaymentCompletedAction) {

        val paymentResponse = action.paymentResponse ?: return

        val amaProduct = AnalyticsProduct.fromPaymentResponse(paymentResponse, "SIMPLE")

        val isPrePaymentSuccessful =
            paymentResponse.state == PaymentResponse.State.AUTHORISED ||
                    paymentResponse.state == PaymentResponse.State.CAPTURED
        val isPrePaymentFailed = paymentResponse.state == PaymentResponse.State.ERROR ||
                paymentResponse.state == PaymentResponse.State.REFUSED ||
                paymentResponse.state == PaymentResponse.State.CANCELLED

        when {
            action.task.isSuccess && isPrePaymentSuccessful ->
                analyticsController.logEvent(
                    PurchaseEvent(
                        amaProduct,
                        paymentResponse.rechargeId
                    )
                )
            action.task.isSuccess && isPrePaymentFailed ||
                    action.task.isFailure -> analyticsController.logEvent(
                PurchaseErrorEvent(amaProduct, paymentResponse.rechargeId)
            )
        }
    }

    fun trackResetPasswordCompleted(action: PasswordResetCompletedAction) {
        if (action.resetTask.isSuccess) {
            analyticsController.logEvent(ResetPasswordEvent)
        } else {
            val throwable = action.resetTask.exceptionOrNull()!!
            analyticsController.logEvent(
                ResetPasswordAnalyticsAppErrorEvent(throwable)
            )
        }
    }

    fun trackSupportMessagingRequest(action: SupportMessagingRequestSentAction) {
        val task = action.task
        when {
            task.isSuccess -> analyticsController.logEvent(BreakdownChatEvent(action.buttonText))
            task.isFailure -> analyticsController.logEvent(BreakdownErrorEvent(action.buttonText))
        }
    }

    /**
     * Expects the bundle map to hold the current tariff id with a non-empty list; the first
     * entry's upgrading tariff is the product reported, and a missing key or empty list throws.
     */
    fun trackTariffUpgraded(action: TariffUpgradedAction) {

        val customerTransactionId = generateTimestampCustomerTransactionId()

        val upgradingTariff = action.upgradedBundleData[action.currentTariffId]!!
            .first().upgradingTariff

        val tariffProduct = upgradingTariff.run {
            AnalyticsProduct.fromTariff(id, name, price.amount, price.taxRate)
        }
        when {
            // Unlike most handlers, every non-success here, not only isFailure, is logged as a
            // purchase error.
            action.task.isSuccess -> analyticsController.logEvent(
                PurchaseEvent(
                    tariffProduct,
                    customerTransactionId
                )
            )
            else -> analyticsController.logEvent(
                PurchaseErrorEvent(tariffProduct, customerTransactionId)
            )
        }
    }

    /**
     * PUK toggles are never reported.
     */
    fun trackToggleServicesCompleted(action: ToggleServicesCompletedAction) {

        when (action.serviceId) {

            ServiceType.PUK -> Unit

            // For SIM the boolean passed is whether the service was locked, the inverse of
            // enabled: a new status that is enabled gives false.
            ServiceType.SIM -> {

                val isAction2Lock = !action.newServiceStatus.isEnabled()
                when {
                    action.task.isSuccess -> analyticsController.logEvent(
                        ToggleBarringAnalyticsEvent(action.serviceId, isAction2Lock)
                    )
                    action.task.isFailure -> analyticsController.logEvent(
                        ToggleBarringAnalyticsAppErrorEvent(action.serviceId, isAction2Lock, action.task.exceptionOrNull()!!)
                    )
                }
            }

            else -> when {
                action.task.isSuccess -> analyticsController.logEvent(
                    ToggleBarringAnalyticsEvent(action.serviceId, action.newServiceStatus.isEnabled())
                )
                action.task.isFailure -> analyticsController.logEvent(
                    ToggleBarringAnalyticsAppErrorEvent(action.serviceId, action.newServiceStatus.isEnabled(), action.task.exceptionOrNull()!!)
                )
            }
        }
    }

    /**
     * Only a refresh failure caused by NoRefreshTokenException is reported, as a token-expired
     * logout; successes and other failures log nothing.
     */
    fun trackTokenRefreshed(action: TokenRefreshedAction) {
        if (action.refreshTask.isFailure) {
            if (action.refreshTask.exceptionOrNull() is NoRefreshTokenException) {
                analyticsController.logEvent(
                    LogoutAnalyticsEvent(
                        LogoutReason.TOKEN_EXPIRED
                    )
                )
            }
        }
    }

    /**
     * Epoch seconds, then an underscore, then the stored userId: 12345678 ms with userId u1 gives
     * 12345_u1. Two calls in the same second give the same id.
     */
    private fun generateTimestampCustomerTransactionId() =
        "${Date().time / 1000}_${state.userId}"

    /**
     * Removes a single user property from the tracker, selected by the key the action carries.
     */
    fun clearUserProperty(action: ClearUserPropertyAction) {
        analyticsController.clearUserProperty(action.userPropertyType)
    }

    /**
     * Logged as a click when activation is requested; trackBonusActivated reports the outcome with
     * the same product.
     */
    fun trackActivateBonus(action: ActivateBonusAction) =
        analyticsController.logEvent(
            EAnalyticsClick(
                AnalyticsProduct.fromBonus(action.position, action.bonus)
            )
        )

    fun trackAppLocaleChanges(action: LocaleChangedAction) =
        analyticsController.setUserProperty(LanguageProperty(action.newLocale))

    fun trackAppLocaleInit(action: LocaleInitializedAction) =
        analyticsController.setUserProperty(
            LanguageProperty(action.locale)
        )

    /**
     * Passes a ready-built event straight to the tracker.
     */
    fun trackEvent(action: TrackEventAction) =
        analyticsController.logEvent(action.event)

    /**
     * The logout reason comes from the action, unlike trackTokenRefreshed, which always uses
     * TOKEN_EXPIRED.
     */
    fun trackForcedLogout(action: ForceLogoutCredentialsAction) {
        analyticsController.logEvent(LogoutAnalyticsEvent(action.cause))
    }

    fun trackInteractWithRatingDialog(action: InteractWithRatingDialogAction) =
        analyticsController.logEvent(RatingAnalytics(action.interaction))

    fun trackLogout(action: LogoutUserSuccessAction) =
        analyticsController.logEvent(LogoutAnalyticsEvent(action.cause))

    fun trackLogoutFailure(action: LogoutUserFailureAction) =
        analyticsController.logEvent(LogoutAnalyticsAppErrorEvent(action.exception))

    /**
     * The action's contents are ignored; it only triggers a fresh permissions log.
     */
    fun trackPermissionsUpdate(action: TrackPermissionsUpdateAction) =
        analyticsController.logPermissions()

    fun trackPushNotificationsEnabled(action: PushNotificationsStatusReceivedAction) =
        analyticsController.logEvent(
            PushNotificationsStatusAnalytics(
                action.enabled,
                action.channelInfo
            )
        )

    /**
     * The tracker's tracking is switched on or off to match the accepted flag.
     */
    fun trackTermsAccepted(action: MarkTosAcceptedAction) {
        analyticsController.setTracking(action.accepted)
    }

    /**
     * Sets whatever property the action carries, with no checks or changes.
     */
    fun trackUserProperty(action: TrackUserPropertyAction) =
        analyticsController.setUserProperty(action.userProperty)
}
