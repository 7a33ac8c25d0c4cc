/*
 * Connects each application store to a dispatcher, keyed by action class. actionTypes relates
 * every concrete action class to itself, to a few shared supertypes and to Any. subscribe receives
 * one store and picks the branch of its when that matches the store's runtime type. For each
 * action that store handles, it registers a suspend lambda that passes the action unchanged to
 * exactly one store method. Every handle returned by the dispatcher goes into a single
 * CloseableRegistry, which is returned, so the caller holds one Closeable for all of that store's
 * subscriptions.
 */
package mini.codegen

import app.dispatch.ActionSubscriber
import dispatch.AnalyticsAction
import app.dispatch.CloseableRegistry
import app.dispatch.Dispatcher
import app.dispatch.Store
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.ForceLogoutCredentialsAction
import com.miletec.apps.domain.authn.LoginSuccessRatingTriggerAction
import com.miletec.apps.domain.authn.LoginUserAction
import com.miletec.apps.domain.authn.LoginUserCompletedAction
import com.miletec.apps.domain.authn.LoginUserWithAccessTokenAction
import com.miletec.apps.domain.authn.LoginUserWithoutDataWipeAction
import com.miletec.apps.domain.authn.LogoutUserAction
import com.miletec.apps.domain.authn.LogoutUserFailureAction
import com.miletec.apps.domain.authn.LogoutUserSuccessAction
import com.miletec.apps.domain.authn.RefreshTokenAction
import com.miletec.apps.domain.authn.ResetLoginStateAction
import com.miletec.apps.domain.authn.TokenRefreshedAction
import com.miletec.apps.domain.balances.AddAutomaticTopUpAction
import com.miletec.apps.domain.balances.AddAutomaticTopUpCompletedAction
import com.miletec.apps.domain.balances.AddPaymentDetailsCompletedAction
import com.miletec.apps.domain.balances.ClearAutomaticTopUpAction
import com.miletec.apps.domain.balances.ClearDeletePaymentMethodAction
import com.miletec.apps.domain.balances.ClearPaymentResponseAction
import com.miletec.apps.domain.balances.ClearRenamePaymentMethodAction
import com.miletec.apps.domain.balances.DeleteAutomaticTopUpAction
import com.miletec.apps.domain.balances.DeleteAutomaticTopUpCompletedAction
import com.miletec.apps.domain.balances.DeletePaymentMethodAction
import com.miletec.apps.domain.balances.DeletePaymentMethodCompletedAction
import com.miletec.apps.domain.balances.GetPaymentMethodsAction
import com.miletec.apps.domain.balances.GetPaymentMethodsCompletedAction
import com.miletec.apps.domain.balances.LoadAutomaticTopUpsAction
import com.miletec.apps.domain.balances.LoadAutomaticTopUpsCompletedAction
import com.miletec.apps.domain.balances.LoadPlanAction
import com.miletec.apps.domain.balances.LoadPrepaidBalanceAction
import com.miletec.apps.domain.balances.PaymentCompletedAction
import com.miletec.apps.domain.balances.PerformAddPaymentDetailsAction
import com.miletec.apps.domain.balances.PerformPaymentAction
import com.miletec.apps.domain.balances.PlanLoadedAction
import com.miletec.apps.domain.balances.PrepaidBalanceLoadedAction
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.balances.RenamePaymentMethodAction
import com.miletec.apps.domain.balances.RenamePaymentMethodCompletedAction
import com.miletec.apps.domain.balances.TopUpSuccessAction
import com.miletec.apps.domain.bonus.ActivateBonusAction
import com.miletec.apps.domain.bonus.ActivateBonusCompletedAction
import com.miletec.apps.domain.bonus.BonusStore
import com.miletec.apps.domain.bonus.BonusesLoadedAction
import com.miletec.apps.domain.bonus.CancelBonusAction
import com.miletec.apps.domain.bonus.CancelBonusCompletedAction
import com.miletec.apps.domain.bonus.LoadBonusesAction
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.consumption.ConsumptionSummaryLoadedAction
import com.miletec.apps.domain.consumption.DetailedConsumptionLoadedAction
import com.miletec.apps.domain.consumption.LoadConsumptionSummaryAction
import com.miletec.apps.domain.consumption.LoadDetailedConsumptionAction
import com.miletec.apps.domain.datacollection.DataCollectionStore
import com.miletec.apps.domain.datacollection.EnableDataCollectionAction
import com.miletec.apps.domain.debt.DebtLoadedAction
import com.miletec.apps.domain.debt.LoadDebtAction
import com.miletec.apps.domain.device.DealsLoadedAction
import com.miletec.apps.domain.device.DevicesStore
import com.miletec.apps.domain.device.LoadDealsAction
import com.miletec.apps.domain.downloads.DownloadFileAction
import com.miletec.apps.domain.downloads.DownloadFileCompletedAction
import com.miletec.apps.domain.downloads.DownloadFileProgressAction
import com.miletec.apps.domain.downloads.DownloadsStore
import com.miletec.apps.domain.downloads.ResetFailedInvoiceDownloadAction
import com.miletec.apps.domain.invoices.DownloadedInvoiceDisplayedAction
import com.miletec.apps.domain.invoices.InvoicesLoadedAction
import com.miletec.apps.domain.invoices.InvoicesStore
import com.miletec.apps.domain.invoices.LoadInvoicesAction
import com.miletec.apps.domain.libraries.LibrariesLoadedAction
import com.miletec.apps.domain.libraries.LibrariesStore
import com.miletec.apps.domain.libraries.LoadLibrariesAction
import com.miletec.apps.domain.localization.LocaleChangedAction
import com.miletec.apps.domain.localization.LocaleInitializedAction
import com.miletec.apps.domain.pushnotifications.PushNotificationDeviceInfoLoaded
import com.miletec.apps.domain.pushnotifications.PushNotificationsStatusReceivedAction
import com.miletec.apps.domain.pushnotifications.PushNotificationsStore
import com.miletec.apps.domain.remoteconfig.FetchRemoteConfigAction
import com.miletec.apps.domain.remoteconfig.RemoteConfigFetchedAction
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.remoteconfig.SetRemoteConfigAction
import com.miletec.apps.domain.services.LoadPukAction
import com.miletec.apps.domain.services.LoadServicesAction
import com.miletec.apps.domain.services.PukLoadedAction
import com.miletec.apps.domain.services.RequestNetflixActivationUrlAction
import com.miletec.apps.domain.services.RequestNetflixActivationUrlCompletedAction
import com.miletec.apps.domain.services.RequestNetflixRecoveryUrlAction
import com.miletec.apps.domain.services.RequestNetflixRecoveryUrlCompletedAction
import com.miletec.apps.domain.services.ServicesLoadedAction
import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.domain.services.ToggleServicesAction
import com.miletec.apps.domain.services.ToggleServicesCompletedAction
import com.miletec.apps.domain.services.ToggleServicesOngoingAction
import com.miletec.apps.domain.shortcut.ShortcutStore
import com.miletec.apps.domain.support.CommentTicketAction
import com.miletec.apps.domain.support.LoadTicketsAction
import com.miletec.apps.domain.support.SendSupportMessagingRequestAction
import com.miletec.apps.domain.support.SupportMessagingRequestSentAction
import com.miletec.apps.domain.support.SupportStore
import com.miletec.apps.domain.support.TicketCommentedAction
import com.miletec.apps.domain.support.TicketUpdatedAction
import com.miletec.apps.domain.support.TicketsLoadedAction
import com.miletec.apps.domain.support.UpdateTicketAction
import com.miletec.apps.domain.tariff.AddTvSubscriptionAction
import com.miletec.apps.domain.tariff.ClearPurchasePlanAction
import com.miletec.apps.domain.tariff.LoadMelvivanAction
import com.miletec.apps.domain.tariff.LoadPlansCatalogAction
import com.miletec.apps.domain.tariff.LoadProductsAction
import com.miletec.apps.domain.tariff.LoadTariffDetailAction
import com.miletec.apps.domain.tariff.LoadTariffFinancedDeviceAction
import com.miletec.apps.domain.tariff.LoadTariffMonthlyFeeAction
import com.miletec.apps.domain.tariff.LoadTariffSummaryAction
import com.miletec.apps.domain.tariff.LoadVasContractsAction
import com.miletec.apps.domain.tariff.MelvivanLoadedAction
import com.miletec.apps.domain.tariff.PlanPurchasedAction
import com.miletec.apps.domain.tariff.PlanPurchasedSuccessRatingTriggerAction
import com.miletec.apps.domain.tariff.PlansCatalogLoadedAction
import com.miletec.apps.domain.tariff.ProductsLoadedAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.tariff.PurchasePlanAction
import com.miletec.apps.domain.tariff.TariffDetailLoadedAction
import com.miletec.apps.domain.tariff.TariffFinancedDeviceLoadedAction
import com.miletec.apps.domain.tariff.TariffMonthlyFeeLoadedAction
import com.miletec.apps.domain.tariff.TariffSummaryLoadedAction
import com.miletec.apps.domain.tariff.TariffUpgradedAction
import com.miletec.apps.domain.tariff.TvSubscriptionAddedAction
import com.miletec.apps.domain.tariff.UpgradeTariffAction
import com.miletec.apps.domain.tariff.VasContractsLoadedAction
import com.miletec.apps.domain.user.AccountsLoadedAction
import com.miletec.apps.domain.user.BankAccountChangedAction
import com.miletec.apps.domain.user.ChangeBankAccountAction
import com.miletec.apps.domain.user.ChangePasswordAction
import com.miletec.apps.domain.user.ChangePasswordCompletedAction
import com.miletec.apps.domain.user.ChangePasswordWithTokenAction
import com.miletec.apps.domain.user.GetUsernameWithTokenAction
import com.miletec.apps.domain.user.GetUsernameWithTokenCompleteAction
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.OtpActivationRequestAction
import com.miletec.apps.domain.user.OtpActivationRequestCompletedAction
import com.miletec.apps.domain.user.PasswordResetCompletedAction
import com.miletec.apps.domain.user.ResetPasswordAction
import com.miletec.apps.domain.user.SelectAccountIdAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.usernotifications.ClearAllUserNotificationsAction
import com.miletec.apps.domain.usernotifications.ClearUserNotificationsForProductAction
import com.miletec.apps.domain.usernotifications.FetchNotificationConsumptionAction
import com.miletec.apps.domain.usernotifications.NotificationConsumptionFetchedAction
import com.miletec.apps.domain.usernotifications.SetUserNotificationAction
import com.miletec.apps.domain.usernotifications.UserNotificationsStore
import com.miletec.apps.domain.userpreferences.AppPreferencesStore
import com.miletec.apps.domain.userpreferences.MarkConsentsLatestShownAction
import com.miletec.apps.domain.userpreferences.MarkDataCollectionPermissionsAsRequestedAction
import com.miletec.apps.domain.userpreferences.MarkTosAcceptedAction
import com.miletec.apps.domain.widget.KickstartWidgetsOnBootAction
import com.miletec.apps.domain.widget.LoadWidgetDataAction
import com.miletec.apps.domain.widget.RemoveWidgetInfoAction
import com.miletec.apps.domain.widget.RequestPinWidgetAction
import com.miletec.apps.domain.widget.SetWidgetConfigAction
import com.miletec.apps.domain.widget.WidgetDataLoadedAction
import com.miletec.apps.domain.widget.WidgetStore
import com.miletec.apps.firebase.analytics.AnalyticsStore
import com.miletec.apps.firebase.analytics.ClearUserPropertyAction
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.firebase.analytics.TrackPermissionsUpdateAction
import com.miletec.apps.firebase.analytics.TrackUserPropertyAction
import com.miletec.apps.firebase.ids.FetchFirebaseIdsAction
import com.miletec.apps.firebase.ids.FirebaseIdsFetchedAction
import com.miletec.apps.firebase.ids.FirebaseIdsStore
import com.miletec.apps.network.connection.NetworkConnectionValueChangedAction
import com.miletec.apps.ui.ralsarex.ratings.InteractWithRatingDialogAction
import com.miletec.apps.ui.ralsarex.ratings.RatingStore
import com.miletec.apps.ui.ralsarex.ratings.TriggerRatingTag
import session.Account
import session.WipeUserAction
import java.io.Closeable
import kotlin.reflect.KClass

/**
 * One shared instance serves every store, and its only state is the read-only actionTypes map, so
 * subscribe can be called once per store on this same object. Besides Any, four supertypes appear
 * in the map's lists. WipeUserAction is listed for LoginUserAction, LogoutUserSuccessAction,
 * LoginUserWithAccessTokenAction and ForceLogoutCredentialsAction. TriggerRatingTag is listed for
 * PlanPurchasedSuccessRatingTriggerAction, LoginSuccessRatingTriggerAction, TopUpSuccessAction and
 * DownloadedInvoiceDisplayedAction. Account is listed only for SelectAccountIdAction.
 * AnalyticsAction is listed for the four track and clear analytics actions. None of these
 * supertypes is itself a key.
 */
object Mini_Generated : ActionSubscriber() {

    // Each action class mapped to itself, its dispatchable supertypes and Any
    override val actionTypes: Map<KClass<*>, List<KClass<*>>> = mapOf(
        TrackEventAction::class to listOf(TrackEventAction::class,AnalyticsAction::class,Any::class),
        TrackUserPropertyAction::class to listOf(TrackUserPropertyAction::class,AnalyticsAction::class,Any::class),
        ClearUserPropertyAction::class to listOf(ClearUserPropertyAction::class,AnalyticsAction::class,Any::class),
        TrackPermissionsUpdateAction::class to listOf(TrackPermissionsUpdateAction::class,AnalyticsAction::class,Any::class),
        FirebaseIdsFetchedAction::class to listOf(FirebaseIdsFetchedAction::class,Any::class),
        FetchFirebaseIdsAction::class to listOf(FetchFirebaseIdsAction::class,Any::class),
        InteractWithRatingDialogAction::class to listOf(InteractWithRatingDialogAction::class,Any::class),
        NetworkConnectionValueChangedAction::class to listOf(NetworkConnectionValueChangedAction::class,Any::class),
        MelvivanLoadedAction::class to listOf(MelvivanLoadedAction::class,Any::class),
        PlanPurchasedSuccessRatingTriggerAction::class to listOf(PlanPurchasedSuccessRatingTriggerAction::class,TriggerRatingTag::class,Any::class),
        ProductsLoadedAction::class to listOf(ProductsLoadedAction::class,Any::class),
        TariffUpgradedAction::class to listOf(TariffUpgradedAction::class,Any::class),
        TvSubscriptionAddedAction::class to listOf(TvSubscriptionAddedAction::class,Any::class),
        PlanPurchasedAction::class to listOf(PlanPurchasedAction::class,Any::class),
        PlansCatalogLoadedAction::class to listOf(PlansCatalogLoadedAction::class,Any::class),
        TariffFinancedDeviceLoadedAction::class to listOf(TariffFinancedDeviceLoadedAction::class,Any::class),
        LoadTariffDetailAction::class to listOf(LoadTariffDetailAction::class,Any::class),
        ClearPurchasePlanAction::class to listOf(ClearPurchasePlanAction::class,Any::class),
        LoadTariffFinancedDeviceAction::class to listOf(LoadTariffFinancedDeviceAction::class,Any::class),
        PurchasePlanAction::class to listOf(PurchasePlanAction::class,Any::class),
        LoadMelvivanAction::class to listOf(LoadMelvivanAction::class,Any::class),
        TariffSummaryLoadedAction::class to listOf(TariffSummaryLoadedAction::class,Any::class),
        LoadTariffMonthlyFeeAction::class to listOf(LoadTariffMonthlyFeeAction::class,Any::class),
        VasContractsLoadedAction::class to listOf(VasContractsLoadedAction::class,Any::class),
        LoadPlansCatalogAction::class to listOf(LoadPlansCatalogAction::class,Any::class),
        TariffMonthlyFeeLoadedAction::class to listOf(TariffMonthlyFeeLoadedAction::class,Any::class),
        LoadVasContractsAction::class to listOf(LoadVasContractsAction::class,Any::class),
        AddTvSubscriptionAction::class to listOf(AddTvSubscriptionAction::class,Any::class),
        LoadProductsAction::class to listOf(LoadProductsAction::class,Any::class),
        LoadTariffSummaryAction::class to listOf(LoadTariffSummaryAction::class,Any::class),
        UpgradeTariffAction::class to listOf(UpgradeTariffAction::class,Any::class),
        TariffDetailLoadedAction::class to listOf(TariffDetailLoadedAction::class,Any::class),
        EnableDataCollectionAction::class to listOf(EnableDataCollectionAction::class,Any::class),
        TicketCommentedAction::class to listOf(TicketCommentedAction::class,Any::class),
        TicketsLoadedAction::class to listOf(TicketsLoadedAction::class,Any::class),
        LoadTicketsAction::class to listOf(LoadTicketsAction::class,Any::class),
        SendSupportMessagingRequestAction::class to listOf(SendSupportMessagingRequestAction::class,Any::class),
        SupportMessagingRequestSentAction::class to listOf(SupportMessagingRequestSentAction::class,Any::class),
        UpdateTicketAction::class to listOf(UpdateTicketAction::class,Any::class),
        TicketUpdatedAction::class to listOf(TicketUpdatedAction::class,Any::class),
        CommentTicketAction::class to listOf(CommentTicketAction::class,Any::class),
        LoadDebtAction::class to listOf(LoadDebtAction::class,Any::class),
        DebtLoadedAction::class to listOf(DebtLoadedAction::class,Any::class),
        PushNotificationsStatusReceivedAction::class to listOf(PushNotificationsStatusReceivedAction::class,Any::class),
        PushNotificationDeviceInfoLoaded::class to listOf(PushNotificationDeviceInfoLoaded::class,Any::class),
        LibrariesLoadedAction::class to listOf(LibrariesLoadedAction::class,Any::class),
        LoadLibrariesAction::class to listOf(LoadLibrariesAction::class,Any::class),
        GetUsernameWithTokenCompleteAction::class to listOf(GetUsernameWithTokenCompleteAction::class,Any::class),
        ChangePasswordWithTokenAction::class to listOf(ChangePasswordWithTokenAction::class,Any::class),
        BankAccountChangedAction::class to listOf(BankAccountChangedAction::class,Any::class),
        ChangeBankAccountAction::class to listOf(ChangeBankAccountAction::class,Any::class),
        ChangePasswordAction::class to listOf(ChangePasswordAction::class,Any::class),
        ResetPasswordAction::class to listOf(ResetPasswordAction::class,Any::class),
        LoadAccountsAction::class to listOf(LoadAccountsAction::class,Any::class),
        ChangePasswordCompletedAction::class to listOf(ChangePasswordCompletedAction::class,Any::class),
        OtpActivationRequestCompletedAction::class to listOf(OtpActivationRequestCompletedAction::class,Any::class),
        PasswordResetCompletedAction::class to listOf(PasswordResetCompletedAction::class,Any::class),
        OtpActivationRequestAction::class to listOf(OtpActivationRequestAction::class,Any::class),
        AccountsLoadedAction::class to listOf(AccountsLoadedAction::class,Any::class),
        SelectAccountIdAction::class to listOf(SelectAccountIdAction::class,Account::class,Any::class),
        GetUsernameWithTokenAction::class to listOf(GetUsernameWithTokenAction::class,Any::class),
        LocaleChangedAction::class to listOf(LocaleChangedAction::class,Any::class),
        LocaleInitializedAction::class to listOf(LocaleInitializedAction::class,Any::class),
        DownloadFileAction::class to listOf(DownloadFileAction::class,Any::class),
        DownloadFileProgressAction::class to listOf(DownloadFileProgressAction::class,Any::class),
        ResetFailedInvoiceDownloadAction::class to listOf(ResetFailedInvoiceDownloadAction::class,Any::class),
        DownloadFileCompletedAction::class to listOf(DownloadFileCompletedAction::class,Any::class),
        FetchRemoteConfigAction::class to listOf(FetchRemoteConfigAction::class,Any::class),
        RemoteConfigFetchedAction::class to listOf(RemoteConfigFetchedAction::class,Any::class),
        SetRemoteConfigAction::class to listOf(SetRemoteConfigAction::class,Any::class),
        LoadServicesAction::class to listOf(LoadServicesAction::class,Any::class),
        RequestNetflixRecoveryUrlAction::class to listOf(RequestNetflixRecoveryUrlAction::class,Any::class),
        RequestNetflixActivationUrlAction::class to listOf(RequestNetflixActivationUrlAction::class,Any::class),
        ToggleServicesCompletedAction::class to listOf(ToggleServicesCompletedAction::class,Any::class),
        RequestNetflixActivationUrlCompletedAction::class to listOf(RequestNetflixActivationUrlCompletedAction::class,Any::class),
        RequestNetflixRecoveryUrlCompletedAction::class to listOf(RequestNetflixRecoveryUrlCompletedAction::class,Any::class),
        PukLoadedAction::class to listOf(PukLoadedAction::class,Any::class),
        ToggleServicesOngoingAction::class to listOf(ToggleServicesOngoingAction::class,Any::class),
        ServicesLoadedAction::class to listOf(ServicesLoadedAction::class,Any::class),
        LoadPukAction::class to listOf(LoadPukAction::class,Any::class),
        ToggleServicesAction::class to listOf(ToggleServicesAction::class,Any::class),
        LoginSuccessRatingTriggerAction::class to listOf(LoginSuccessRatingTriggerAction::class,TriggerRatingTag::class,Any::class),
        LoginUserWithoutDataWipeAction::class to listOf(LoginUserWithoutDataWipeAction::class,Any::class),
        TokenRefreshedAction::class to listOf(TokenRefreshedAction::class,Any::class),
        LoginUserCompletedAction::class to listOf(LoginUserCompletedAction::class,Any::class),
        LoginUserAction::class to listOf(LoginUserAction::class,WipeUserAction::class,Any::class),
        LogoutUserSuccessAction::class to listOf(LogoutUserSuccessAction::class,WipeUserAction::class,Any::class),
        LogoutUserAction::class to listOf(LogoutUserAction::class,Any::class),
        RefreshTokenAction::class to listOf(RefreshTokenAction::class,Any::class),
        ResetLoginStateAction::class to listOf(ResetLoginStateAction::class,Any::class),
        LoginUserWithAccessTokenAction::class to listOf(LoginUserWithAccessTokenAction::class,WipeUserAction::class,Any::class),
        LogoutUserFailureAction::class to listOf(LogoutUserFailureAction::class,Any::class),
        ForceLogoutCredentialsAction::class to listOf(ForceLogoutCredentialsAction::class,WipeUserAction::class,Any::class),
        RenamePaymentMethodAction::class to listOf(RenamePaymentMethodAction::class,Any::class),
        PerformAddPaymentDetailsAction::class to listOf(PerformAddPaymentDetailsAction::class,Any::class),
        AddPaymentDetailsCompletedAction::class to listOf(AddPaymentDetailsCompletedAction::class,Any::class),
        LoadAutomaticTopUpsCompletedAction::class to listOf(LoadAutomaticTopUpsCompletedAction::class,Any::class),
        PlanLoadedAction::class to listOf(PlanLoadedAction::class,Any::class),
        ClearAutomaticTopUpAction::class to listOf(ClearAutomaticTopUpAction::class,Any::class),
        DeletePaymentMethodAction::class to listOf(DeletePaymentMethodAction::class,Any::class),
        PrepaidBalanceLoadedAction::class to listOf(PrepaidBalanceLoadedAction::class,Any::class),
        DeleteAutomaticTopUpAction::class to listOf(DeleteAutomaticTopUpAction::class,Any::class),
        ClearRenamePaymentMethodAction::class to listOf(ClearRenamePaymentMethodAction::class,Any::class),
        LoadPlanAction::class to listOf(LoadPlanAction::class,Any::class),
        GetPaymentMethodsAction::class to listOf(GetPaymentMethodsAction::class,Any::class),
        LoadPrepaidBalanceAction::class to listOf(LoadPrepaidBalanceAction::class,Any::class),
        AddAutomaticTopUpCompletedAction::class to listOf(AddAutomaticTopUpCompletedAction::class,Any::class),
        GetPaymentMethodsCompletedAction::class to listOf(GetPaymentMethodsCompletedAction::class,Any::class),
        DeletePaymentMethodCompletedAction::class to listOf(DeletePaymentMethodCompletedAction::class,Any::class),
        PaymentCompletedAction::class to listOf(PaymentCompletedAction::class,Any::class),
        DeleteAutomaticTopUpCompletedAction::class to listOf(DeleteAutomaticTopUpCompletedAction::class,Any::class),
        LoadAutomaticTopUpsAction::class to listOf(LoadAutomaticTopUpsAction::class,Any::class),
        AddAutomaticTopUpAction::class to listOf(AddAutomaticTopUpAction::class,Any::class),
        PerformPaymentAction::class to listOf(PerformPaymentAction::class,Any::class),
        ClearDeletePaymentMethodAction::class to listOf(ClearDeletePaymentMethodAction::class,Any::class),
        RenamePaymentMethodCompletedAction::class to listOf(RenamePaymentMethodCompletedAction::class,Any::class),
        ClearPaymentResponseAction::class to listOf(ClearPaymentResponseAction::class,Any::class),
        TopUpSuccessAction::class to listOf(TopUpSuccessAction::class,TriggerRatingTag::class,Any::class),
        LoadWidgetDataAction::class to listOf(LoadWidgetDataAction::class,Any::class),
        RequestPinWidgetAction::class to listOf(RequestPinWidgetAction::class,Any::class),
        WidgetDataLoadedAction::class to listOf(WidgetDataLoadedAction::class,Any::class),
        SetWidgetConfigAction::class to listOf(SetWidgetConfigAction::class,Any::class),
        KickstartWidgetsOnBootAction::class to listOf(KickstartWidgetsOnBootAction::class,Any::class),
        RemoveWidgetInfoAction::class to listOf(RemoveWidgetInfoAction::class,Any::class),
        ClearUserNotificationsForProductAction::class to listOf(ClearUserNotificationsForProductAction::class,Any::class),
        SetUserNotificationAction::class to listOf(SetUserNotificationAction::class,Any::class),
        ClearAllUserNotificationsAction::class to listOf(ClearAllUserNotificationsAction::class,Any::class),
        FetchNotificationConsumptionAction::class to listOf(FetchNotificationConsumptionAction::class,Any::class),
        NotificationConsumptionFetchedAction::class to listOf(NotificationConsumptionFetchedAction::class,Any::class),
        CancelBonusCompletedAction::class to listOf(CancelBonusCompletedAction::class,Any::class),
        BonusesLoadedAction::class to listOf(BonusesLoadedAction::class,Any::class),
        LoadBonusesAction::class to listOf(LoadBonusesAction::class,Any::class),
        ActivateBonusCompletedAction::class to listOf(ActivateBonusCompletedAction::class,Any::class),
        CancelBonusAction::class to listOf(CancelBonusAction::class,Any::class),
        ActivateBonusAction::class to listOf(ActivateBonusAction::class,Any::class),
        MarkDataCollectionPermissionsAsRequestedAction::class to listOf(MarkDataCollectionPermissionsAsRequestedAction::class,Any::class),
        MarkConsentsLatestShownAction::class to listOf(MarkConsentsLatestShownAction::class,Any::class),
        MarkTosAcceptedAction::class to listOf(MarkTosAcceptedAction::class,Any::class),
        InvoicesLoadedAction::class to listOf(InvoicesLoadedAction::class,Any::class),
        LoadInvoicesAction::class to listOf(LoadInvoicesAction::class,Any::class),
        DownloadedInvoiceDisplayedAction::class to listOf(DownloadedInvoiceDisplayedAction::class,TriggerRatingTag::class,Any::class),
        LoadDetailedConsumptionAction::class to listOf(LoadDetailedConsumptionAction::class,Any::class),
        DetailedConsumptionLoadedAction::class to listOf(DetailedConsumptionLoadedAction::class,Any::class),
        ConsumptionSummaryLoadedAction::class to listOf(ConsumptionSummaryLoadedAction::class,Any::class),
        LoadConsumptionSummaryAction::class to listOf(LoadConsumptionSummaryAction::class,Any::class),
        DealsLoadedAction::class to listOf(DealsLoadedAction::class,Any::class),
        LoadDealsAction::class to listOf(LoadDealsAction::class,Any::class),
    )

    // Registers the container's reducers on the dispatcher according to its store type
    override fun <T : Any> subscribe(dispatcher: Dispatcher, container: Store<T>): Closeable {
        // The registry is created before the when. A store that matches no branch therefore still
        // gets a usable, empty registry back rather than nothing. Every dispatcher.subscribe call
        // below returns a Closeable that goes straight into this registry. If a register call were
        // dropped, that subscription would have no handle in the returned value.
        val registry = CloseableRegistry()
        // container is a parameter, so each is check smart-casts it for the rest of its branch.
        // The lambdas capture that cast reference, which is what lets them call store-specific
        // methods such as trackEvent or loadProducts. when runs only the first branch whose type
        // matches, so a store matching two of these types would get only the earlier branch's
        // subscriptions. There is no else branch, and the type parameter T only constrains
        // container; it plays no part in choosing a branch.
        when (container) {
            is AnalyticsStore -> {
                // The AnalyticsStore branch handles its own four track and clear actions and also
                // results from many other domains. Each lambda calls one tracking method with the
                // action it received. The explicit suspend function type fixes the type of it. The
                // lambda's parameter type and the KClass passed on the next line must therefore
                // name the same action class.
                val trackEventHandler: suspend (TrackEventAction) -> Unit = { container.trackEvent(it) }
                // Every subscription in this branch passes 100 as the numeric argument. So does
                // every other call in this method, except RemoteConfigStore's
                // SetRemoteConfigAction subscription, which passes 0.
                registry.register(dispatcher.subscribe(TrackEventAction::class, 100, trackEventHandler))
                val trackUserPropertyHandler: suspend (TrackUserPropertyAction) -> Unit = { container.trackUserProperty(it) }
                registry.register(dispatcher.subscribe(TrackUserPropertyAction::class, 100, trackUserPropertyHandler))
                val clearUserPropertyHandler: suspend (ClearUserPropertyAction) -> Unit = { container.clearUserProperty(it) }
                registry.register(dispatcher.subscribe(ClearUserPropertyAction::class, 100, clearUserPropertyHandler))
                // TrackPermissionsUpdateAction, like the three actions above it, lists
                // AnalyticsAction as a supertype in actionTypes. This branch still subscribes to
                // each of the four by its own class. No branch in this method subscribes to
                // AnalyticsAction itself.
                val trackPermissionsUpdateHandler: suspend (TrackPermissionsUpdateAction) -> Unit = { container.trackPermissionsUpdate(it) }
                registry.register(dispatcher.subscribe(TrackPermissionsUpdateAction::class, 100, trackPermissionsUpdateHandler))
                // LoginUserCompletedAction also has handlers in the UserStore and AuthNStore
                // branches. When all three stores are subscribed, one completion action therefore
                // has three registered handlers, each held by a different store's registry.
                val loginUserCompletedHandler: suspend (LoginUserCompletedAction) -> Unit = { container.trackLoginCompleted(it) }
                registry.register(dispatcher.subscribe(LoginUserCompletedAction::class, 100, loginUserCompletedHandler))
                // Six branches register their own handler for AccountsLoadedAction:
                // AnalyticsStore, DataCollectionStore, PushNotificationsStore, ShortcutStore,
                // UserStore and WidgetStore. No other concrete action class in this method is
                // subscribed by name in as many branches.
                val accountsLoadedHandler: suspend (AccountsLoadedAction) -> Unit = { container.trackAccountsLoaded(it) }
                registry.register(dispatcher.subscribe(AccountsLoadedAction::class, 100, accountsLoadedHandler))
                // LogoutUserSuccessAction and ForceLogoutCredentialsAction both list
                // WipeUserAction in actionTypes. This branch has no WipeUserAction subscription,
                // so analytics tracks these two only through the concrete entries subscribed here.
                val logoutUserSuccessHandler: suspend (LogoutUserSuccessAction) -> Unit = { container.trackLogout(it) }
                registry.register(dispatcher.subscribe(LogoutUserSuccessAction::class, 100, logoutUserSuccessHandler))
                // LogoutUserFailureAction carries no WipeUserAction entry in actionTypes, unlike
                // the success action above. It reaches the store's tracking code only through this
                // direct subscription. The AuthNStore branch subscribes to it too, with
                // onLogoutUserFailure.
                val logoutUserFailureHandler: suspend (LogoutUserFailureAction) -> Unit = { container.trackLogoutFailure(it) }
                registry.register(dispatcher.subscribe(LogoutUserFailureAction::class, 100, logoutUserFailureHandler))
                val forceLogoutCredentialsHandler: suspend (ForceLogoutCredentialsAction) -> Unit = { container.trackForcedLogout(it) }
                registry.register(dispatcher.subscribe(ForceLogoutCredentialsAction::class, 100, forceLogoutCredentialsHandler))
                // TokenRefreshedAction also has a handler in the AuthNStore branch,
                // onTokenRefreshed. RefreshTokenAction, the request that shares its name, is
                // subscribed only by AuthNStore and is not tracked here.
                val tokenRefreshedHandler: suspend (TokenRefreshedAction) -> Unit = { container.trackTokenRefreshed(it) }
                registry.register(dispatcher.subscribe(TokenRefreshedAction::class, 100, tokenRefreshedHandler))
                // PushNotificationsStatusReceivedAction is subscribed only in this branch. The
                // PushNotificationsStore branch subscribes to PushNotificationDeviceInfoLoaded and
                // AccountsLoadedAction, not to this status action.
                val pushNotificationsStatusReceivedHandler: suspend (PushNotificationsStatusReceivedAction) -> Unit = { container.trackPushNotificationsEnabled(it) }
                registry.register(dispatcher.subscribe(PushNotificationsStatusReceivedAction::class, 100, pushNotificationsStatusReceivedHandler))
                // The password-reset and password-change completions are shared with the UserStore
                // branch, which subscribes to the same two classes. It also subscribes to the
                // requests ResetPasswordAction and ChangePasswordAction, which analytics does not
                // track.
                val passwordResetCompletedHandler: suspend (PasswordResetCompletedAction) -> Unit = { container.trackResetPasswordCompleted(it) }
                registry.register(dispatcher.subscribe(PasswordResetCompletedAction::class, 100, passwordResetCompletedHandler))
                val changePasswordCompletedHandler: suspend (ChangePasswordCompletedAction) -> Unit = { container.trackChangePasswordCompleted(it) }
                registry.register(dispatcher.subscribe(ChangePasswordCompletedAction::class, 100, changePasswordCompletedHandler))
                // Analytics tracks both ActivateBonusAction and its completion
                // ActivateBonusCompletedAction. The BonusStore branch subscribes to the same two
                // classes through activateBonus and bonusAdded. CancelBonusAction and
                // CancelBonusCompletedAction are left to BonusStore alone.
                val activateBonusHandler: suspend (ActivateBonusAction) -> Unit = { container.trackActivateBonus(it) }
                registry.register(dispatcher.subscribe(ActivateBonusAction::class, 100, activateBonusHandler))
                val activateBonusCompletedHandler: suspend (ActivateBonusCompletedAction) -> Unit = { container.trackBonusActivated(it) }
                registry.register(dispatcher.subscribe(ActivateBonusCompletedAction::class, 100, activateBonusCompletedHandler))
                // InteractWithRatingDialogAction is one of the few actions shared with the
                // RatingStore branch, which subscribes to it by name through
                // onInteractWithRatingDialog.
                val interactWithRatingDialogHandler: suspend (InteractWithRatingDialogAction) -> Unit = { container.trackInteractWithRatingDialog(it) }
                registry.register(dispatcher.subscribe(InteractWithRatingDialogAction::class, 100, interactWithRatingDialogHandler))
                // Only ToggleServicesCompletedAction is tracked here. ToggleServicesAction and
                // ToggleServicesOngoingAction are subscribed only by ServicesStore, which also
                // handles this completion in toggleServicesCompleted.
                val toggleServicesCompletedHandler: suspend (ToggleServicesCompletedAction) -> Unit = { container.trackToggleServicesCompleted(it) }
                registry.register(dispatcher.subscribe(ToggleServicesCompletedAction::class, 100, toggleServicesCompletedHandler))
                // MarkTosAcceptedAction is shared with the AppPreferencesStore branch, which
                // handles it in onMarkTosAccepted. The other three preference actions there are
                // not tracked by analytics.
                val markTosAcceptedHandler: suspend (MarkTosAcceptedAction) -> Unit = { container.trackTermsAccepted(it) }
                registry.register(dispatcher.subscribe(MarkTosAcceptedAction::class, 100, markTosAcceptedHandler))
                // TariffUpgradedAction is shared with ProductsStore's onTariffUpgraded.
                // UpgradeTariffAction, the request, is subscribed only by ProductsStore.
                val tariffUpgradedHandler: suspend (TariffUpgradedAction) -> Unit = { container.trackTariffUpgraded(it) }
                registry.register(dispatcher.subscribe(TariffUpgradedAction::class, 100, tariffUpgradedHandler))
                // Both locale actions are tracked here. WidgetStore subscribes only to
                // LocaleChangedAction, so LocaleInitializedAction has this single handler in the
                // method.
                val localeInitializedHandler: suspend (LocaleInitializedAction) -> Unit = { container.trackAppLocaleInit(it) }
                registry.register(dispatcher.subscribe(LocaleInitializedAction::class, 100, localeInitializedHandler))
                val localeChangedHandler: suspend (LocaleChangedAction) -> Unit = { container.trackAppLocaleChanges(it) }
                registry.register(dispatcher.subscribe(LocaleChangedAction::class, 100, localeChangedHandler))
                // DownloadFileAction has three subscribers in this method: this tracker,
                // DownloadsStore.onDownloadRequested and InvoicesStore.onDownloadInvoice.
                // DownloadFileCompletedAction, on the next pair of lines, has the same three.
                // DownloadFileProgressAction is subscribed only by DownloadsStore.
                val downloadFileHandler: suspend (DownloadFileAction) -> Unit = { container.trackInvoiceDownloadStarted(it) }
                registry.register(dispatcher.subscribe(DownloadFileAction::class, 100, downloadFileHandler))
                val downloadFileCompletedHandler: suspend (DownloadFileCompletedAction) -> Unit = { container.trackInvoiceDownloadCompleted(it) }
                registry.register(dispatcher.subscribe(DownloadFileCompletedAction::class, 100, downloadFileCompletedHandler))
                // PaymentCompletedAction and AddPaymentDetailsCompletedAction are both also
                // handled in the PrepaidBalanceStore branch. Their requests, PerformPaymentAction
                // and PerformAddPaymentDetailsAction, are subscribed only there, so analytics sees
                // only completed payments and payment-detail additions.
                val paymentCompletedHandler: suspend (PaymentCompletedAction) -> Unit = { container.trackPaymentCompleted(it) }
                registry.register(dispatcher.subscribe(PaymentCompletedAction::class, 100, paymentCompletedHandler))
                val addPaymentDetailsCompletedHandler: suspend (AddPaymentDetailsCompletedAction) -> Unit = { container.trackAddPaymentDetailsCompleted(it) }
                registry.register(dispatcher.subscribe(AddPaymentDetailsCompletedAction::class, 100, addPaymentDetailsCompletedHandler))
                // SupportMessagingRequestSentAction is shared with
                // SupportStore.onSupportMessagingRequestSent. The request
                // SendSupportMessagingRequestAction is not tracked.
                val supportMessagingRequestSentHandler: suspend (SupportMessagingRequestSentAction) -> Unit = { container.trackSupportMessagingRequest(it) }
                registry.register(dispatcher.subscribe(SupportMessagingRequestSentAction::class, 100, supportMessagingRequestSentHandler))
                // BankAccountChangedAction is shared with UserStore.onBankAccountChanged.
                // ChangeBankAccountAction, the request, is subscribed only in the UserStore
                // branch.
                val bankAccountChangedHandler: suspend (BankAccountChangedAction) -> Unit = { container.trackBankAccountChanged(it) }
                registry.register(dispatcher.subscribe(BankAccountChangedAction::class, 100, bankAccountChangedHandler))
                // The activation and recovery URL completions are also handled by ServicesStore
                // through onNetflixActivationUrlCompleted and onNetflixRecoveryUrlCompleted. Their
                // request actions are subscribed only by ServicesStore.
                val requestNetflixActivationUrlCompletedHandler: suspend (RequestNetflixActivationUrlCompletedAction) -> Unit = { container.trackNetflixActivationServiceValidated(it) }
                registry.register(dispatcher.subscribe(RequestNetflixActivationUrlCompletedAction::class, 100, requestNetflixActivationUrlCompletedHandler))
                val requestNetflixRecoveryUrlCompletedHandler: suspend (RequestNetflixRecoveryUrlCompletedAction) -> Unit = { container.trackNetflixRecoveryServiceValidated(it) }
                registry.register(dispatcher.subscribe(RequestNetflixRecoveryUrlCompletedAction::class, 100, requestNetflixRecoveryUrlCompletedHandler))
                // The request OtpActivationRequestAction, not its completion, is tracked here with
                // trackNetflixServiceCodeSent. UserStore subscribes to the same request through
                // onOtpActivationRequest. OtpActivationRequestCompletedAction has only UserStore's
                // handler.
                val otpActivationRequestHandler: suspend (OtpActivationRequestAction) -> Unit = { container.trackNetflixServiceCodeSent(it) }
                registry.register(dispatcher.subscribe(OtpActivationRequestAction::class, 100, otpActivationRequestHandler))
            }
            is FirebaseIdsStore -> {
                // The FirebaseIdsStore branch handles both the fetch request and its result in the
                // same store. It has no wipe or account subscription.
                val fetchFirebaseIdsHandler: suspend (FetchFirebaseIdsAction) -> Unit = { container.onFetchFirebaseIds(it) }
                registry.register(dispatcher.subscribe(FetchFirebaseIdsAction::class, 100, fetchFirebaseIdsHandler))
                val firebaseIdsFetchedHandler: suspend (FirebaseIdsFetchedAction) -> Unit = { container.onFirebaseIdsFetched(it) }
                registry.register(dispatcher.subscribe(FirebaseIdsFetchedAction::class, 100, firebaseIdsFetchedHandler))
            }
            is RatingStore -> {
                // TriggerRatingTag is not a key of actionTypes. It occurs only inside the lists of
                // PlanPurchasedSuccessRatingTriggerAction, LoginSuccessRatingTriggerAction,
                // TopUpSuccessAction and DownloadedInvoiceDisplayedAction, and no branch
                // subscribes to any of those four classes by name. Within this file, those lists
                // are the only link between these classes and this handler. An action class whose
                // list lacks TriggerRatingTag has no relation here to onTriggerRating.
                val triggerRatingHandler: suspend (TriggerRatingTag) -> Unit = { container.onTriggerRating(it) }
                registry.register(dispatcher.subscribe(TriggerRatingTag::class, 100, triggerRatingHandler))
                // InteractWithRatingDialogAction is subscribed by its concrete class, and
                // AnalyticsStore also subscribes to it. Its actionTypes list contains only itself
                // and Any.
                val interactWithRatingDialogHandler: suspend (InteractWithRatingDialogAction) -> Unit = { container.onInteractWithRatingDialog(it) }
                registry.register(dispatcher.subscribe(InteractWithRatingDialogAction::class, 100, interactWithRatingDialogHandler))
            }
            is ProductsStore -> {
                // WipeUserAction is a supertype, not a key. LoginUserAction,
                // LogoutUserSuccessAction, LoginUserWithAccessTokenAction and
                // ForceLogoutCredentialsAction list it, and LoginUserWithoutDataWipeAction does
                // not. This handler, and the same WipeUserAction subscription in eleven other
                // branches, is tied through actionTypes only to those four classes.
                val wipeUserHandler: suspend (WipeUserAction) -> Unit = { container.onWipeCurrentUser(it) }
                registry.register(dispatcher.subscribe(WipeUserAction::class, 100, wipeUserHandler))
                // Account appears in just one actionTypes list, that of SelectAccountIdAction.
                // Through that entry, onWipeCurrentAccount is tied to selecting an account id. The
                // same Account subscription recurs in eight other branches, while UserStore
                // instead subscribes to SelectAccountIdAction by name.
                val accountHandler: suspend (Account) -> Unit = { container.onWipeCurrentAccount(it) }
                registry.register(dispatcher.subscribe(Account::class, 100, accountHandler))
                // From here on, the branch pairs each request action with its loaded or completed
                // action. The pairs cover products, TV subscription, VAS contracts, tariff detail,
                // tariff upgrade, tariff summary, Melvivan, monthly fee, financed device, plans
                // catalog and plan purchase. Each action goes to its own store method.
                val loadProductsHandler: suspend (LoadProductsAction) -> Unit = { container.loadProducts(it) }
                registry.register(dispatcher.subscribe(LoadProductsAction::class, 100, loadProductsHandler))
                val productsLoadedHandler: suspend (ProductsLoadedAction) -> Unit = { container.onProductsLoaded(it) }
                registry.register(dispatcher.subscribe(ProductsLoadedAction::class, 100, productsLoadedHandler))
                val addTvSubscriptionHandler: suspend (AddTvSubscriptionAction) -> Unit = { container.addTvSubscription(it) }
                registry.register(dispatcher.subscribe(AddTvSubscriptionAction::class, 100, addTvSubscriptionHandler))
                val tvSubscriptionAddedHandler: suspend (TvSubscriptionAddedAction) -> Unit = { container.onTvSubscriptionAdded(it) }
                registry.register(dispatcher.subscribe(TvSubscriptionAddedAction::class, 100, tvSubscriptionAddedHandler))
                val loadVasContractsHandler: suspend (LoadVasContractsAction) -> Unit = { container.loadVasContracts(it) }
                registry.register(dispatcher.subscribe(LoadVasContractsAction::class, 100, loadVasContractsHandler))
                val vasContractsLoadedHandler: suspend (VasContractsLoadedAction) -> Unit = { container.vasContractsLoaded(it) }
                registry.register(dispatcher.subscribe(VasContractsLoadedAction::class, 100, vasContractsLoadedHandler))
                val loadTariffDetailHandler: suspend (LoadTariffDetailAction) -> Unit = { container.loadTariffDetail(it) }
                registry.register(dispatcher.subscribe(LoadTariffDetailAction::class, 100, loadTariffDetailHandler))
                val tariffDetailLoadedHandler: suspend (TariffDetailLoadedAction) -> Unit = { container.onTariffDetailLoaded(it) }
                registry.register(dispatcher.subscribe(TariffDetailLoadedAction::class, 100, tariffDetailLoadedHandler))
                val upgradeTariffHandler: suspend (UpgradeTariffAction) -> Unit = { container.upgradeTariff(it) }
                registry.register(dispatcher.subscribe(UpgradeTariffAction::class, 100, upgradeTariffHandler))
                // TariffUpgradedAction also feeds AnalyticsStore.trackTariffUpgraded. Both
                // subscriptions pass 100.
                val tariffUpgradedHandler: suspend (TariffUpgradedAction) -> Unit = { container.onTariffUpgraded(it) }
                registry.register(dispatcher.subscribe(TariffUpgradedAction::class, 100, tariffUpgradedHandler))
                val loadTariffSummaryHandler: suspend (LoadTariffSummaryAction) -> Unit = { container.loadTariffSummary(it) }
                registry.register(dispatcher.subscribe(LoadTariffSummaryAction::class, 100, loadTariffSummaryHandler))
                val tariffSummaryLoadedHandler: suspend (TariffSummaryLoadedAction) -> Unit = { container.onTariffSummaryLoaded(it) }
                registry.register(dispatcher.subscribe(TariffSummaryLoadedAction::class, 100, tariffSummaryLoadedHandler))
                val loadMelvivanHandler: suspend (LoadMelvivanAction) -> Unit = { container.loadMelvivan(it) }
                registry.register(dispatcher.subscribe(LoadMelvivanAction::class, 100, loadMelvivanHandler))
                val melvivanLoadedHandler: suspend (MelvivanLoadedAction) -> Unit = { container.onMelvivanLoaded(it) }
                registry.register(dispatcher.subscribe(MelvivanLoadedAction::class, 100, melvivanLoadedHandler))
                val loadTariffMonthlyFeeHandler: suspend (LoadTariffMonthlyFeeAction) -> Unit = { container.loadTariffMonthlyFee(it) }
                registry.register(dispatcher.subscribe(LoadTariffMonthlyFeeAction::class, 100, loadTariffMonthlyFeeHandler))
                val tariffMonthlyFeeLoadedHandler: suspend (TariffMonthlyFeeLoadedAction) -> Unit = { container.onTariffMonthlyFeeLoaded(it) }
                registry.register(dispatcher.subscribe(TariffMonthlyFeeLoadedAction::class, 100, tariffMonthlyFeeLoadedHandler))
                val loadTariffFinancedDeviceHandler: suspend (LoadTariffFinancedDeviceAction) -> Unit = { container.loadTariffFinancedDevice(it) }
                registry.register(dispatcher.subscribe(LoadTariffFinancedDeviceAction::class, 100, loadTariffFinancedDeviceHandler))
                val tariffFinancedDeviceLoadedHandler: suspend (TariffFinancedDeviceLoadedAction) -> Unit = { container.onTariffFinancedDeviceLoaded(it) }
                registry.register(dispatcher.subscribe(TariffFinancedDeviceLoadedAction::class, 100, tariffFinancedDeviceLoadedHandler))
                val loadPlansCatalogHandler: suspend (LoadPlansCatalogAction) -> Unit = { container.loadPlansCatalog(it) }
                registry.register(dispatcher.subscribe(LoadPlansCatalogAction::class, 100, loadPlansCatalogHandler))
                val plansCatalogLoadedHandler: suspend (PlansCatalogLoadedAction) -> Unit = { container.onPlansCatalogLoaded(it) }
                registry.register(dispatcher.subscribe(PlansCatalogLoadedAction::class, 100, plansCatalogLoadedHandler))
                val purchasePlanHandler: suspend (PurchasePlanAction) -> Unit = { container.purchasePlan(it) }
                registry.register(dispatcher.subscribe(PurchasePlanAction::class, 100, purchasePlanHandler))
                // PlanPurchasedAction is handled here. PlanPurchasedSuccessRatingTriggerAction is
                // a separate class whose actionTypes list carries TriggerRatingTag, and it has no
                // ProductsStore handler.
                val planPurchasedHandler: suspend (PlanPurchasedAction) -> Unit = { container.onPlanPurchased(it) }
                registry.register(dispatcher.subscribe(PlanPurchasedAction::class, 100, planPurchasedHandler))
                // ClearPurchasePlanAction has no matching completed action. It is the one action
                // in this branch without a request-result pair.
                val clearPurchasePlanHandler: suspend (ClearPurchasePlanAction) -> Unit = { container.onClearPurchasePlan(it) }
                registry.register(dispatcher.subscribe(ClearPurchasePlanAction::class, 100, clearPurchasePlanHandler))
            }
            is DataCollectionStore -> {
                // EnableDataCollectionAction is also subscribed by AppPreferencesStore, so it has
                // handlers in two stores. This store additionally listens to AccountsLoadedAction,
                // one of six stores that do.
                val enableDataCollectionHandler: suspend (EnableDataCollectionAction) -> Unit = { container.onEnableDataCollection(it) }
                registry.register(dispatcher.subscribe(EnableDataCollectionAction::class, 100, enableDataCollectionHandler))
                val accountsLoadedHandler: suspend (AccountsLoadedAction) -> Unit = { container.onAccountsLoaded(it) }
                registry.register(dispatcher.subscribe(AccountsLoadedAction::class, 100, accountsLoadedHandler))
            }
            is SupportStore -> {
                // The SupportStore branch uses the same wipe and account pair as ProductsStore,
                // but routes it to onWipeUser and onAccount. DevicesStore uses these same two
                // method names.
                val wipeUserHandler: suspend (WipeUserAction) -> Unit = { container.onWipeUser(it) }
                registry.register(dispatcher.subscribe(WipeUserAction::class, 100, wipeUserHandler))
                val accountHandler: suspend (Account) -> Unit = { container.onAccount(it) }
                registry.register(dispatcher.subscribe(Account::class, 100, accountHandler))
                // The remaining SupportStore subscriptions are four request and result pairs: load
                // tickets, update ticket, comment ticket and send a messaging request. Only the
                // last result, SupportMessagingRequestSentAction, is also tracked by
                // AnalyticsStore.
                val loadTicketsHandler: suspend (LoadTicketsAction) -> Unit = { container.onLoadTickets(it) }
                registry.register(dispatcher.subscribe(LoadTicketsAction::class, 100, loadTicketsHandler))
                val ticketsLoadedHandler: suspend (TicketsLoadedAction) -> Unit = { container.onTicketsLoaded(it) }
                registry.register(dispatcher.subscribe(TicketsLoadedAction::class, 100, ticketsLoadedHandler))
                val updateTicketHandler: suspend (UpdateTicketAction) -> Unit = { container.onUpdateTicket(it) }
                registry.register(dispatcher.subscribe(UpdateTicketAction::class, 100, updateTicketHandler))
                val ticketUpdatedHandler: suspend (TicketUpdatedAction) -> Unit = { container.onTicketUpdated(it) }
                registry.register(dispatcher.subscribe(TicketUpdatedAction::class, 100, ticketUpdatedHandler))
                val commentTicketHandler: suspend (CommentTicketAction) -> Unit = { container.onCommentTicket(it) }
                registry.register(dispatcher.subscribe(CommentTicketAction::class, 100, commentTicketHandler))
                val ticketCommentedHandler: suspend (TicketCommentedAction) -> Unit = { container.onTicketCommented(it) }
                registry.register(dispatcher.subscribe(TicketCommentedAction::class, 100, ticketCommentedHandler))
                val sendSupportMessagingRequestHandler: suspend (SendSupportMessagingRequestAction) -> Unit = { container.onSendSupportMessagingRequest(it) }
                registry.register(dispatcher.subscribe(SendSupportMessagingRequestAction::class, 100, sendSupportMessagingRequestHandler))
                val supportMessagingRequestSentHandler: suspend (SupportMessagingRequestSentAction) -> Unit = { container.onSupportMessagingRequestSent(it) }
                registry.register(dispatcher.subscribe(SupportMessagingRequestSentAction::class, 100, supportMessagingRequestSentHandler))
            }
            is PushNotificationsStore -> {
                // This branch has no wipe or account subscription. It reacts only to device info
                // being loaded and to AccountsLoadedAction.
                val pushNotificationDeviceInfoLoadedHandler: suspend (PushNotificationDeviceInfoLoaded) -> Unit = { container.onPushNotificationDeviceInfoLoaded(it) }
                registry.register(dispatcher.subscribe(PushNotificationDeviceInfoLoaded::class, 100, pushNotificationDeviceInfoLoadedHandler))
                val accountsLoadedHandler: suspend (AccountsLoadedAction) -> Unit = { container.onAccountsLoaded(it) }
                registry.register(dispatcher.subscribe(AccountsLoadedAction::class, 100, accountsLoadedHandler))
            }
            is ShortcutStore -> {
                // ShortcutStore subscribes to WipeUserAction but not to Account, so selecting an
                // account id has no handler in this store. Its only other subscription is
                // AccountsLoadedAction.
                val wipeUserHandler: suspend (WipeUserAction) -> Unit = { container.onWipeCurrentUser(it) }
                registry.register(dispatcher.subscribe(WipeUserAction::class, 100, wipeUserHandler))
                val accountsLoadedHandler: suspend (AccountsLoadedAction) -> Unit = { container.onAccountsLoaded(it) }
                registry.register(dispatcher.subscribe(AccountsLoadedAction::class, 100, accountsLoadedHandler))
            }
            is LibrariesStore -> {
                // LibrariesStore handles only its own request and loaded pair, with no wipe or
                // account subscription.
                val loadLibrariesHandler: suspend (LoadLibrariesAction) -> Unit = { container.onLoadLibraries(it) }
                registry.register(dispatcher.subscribe(LoadLibrariesAction::class, 100, loadLibrariesHandler))
                val librariesLoadedHandler: suspend (LibrariesLoadedAction) -> Unit = { container.onLibrariesLoaded(it) }
                registry.register(dispatcher.subscribe(LibrariesLoadedAction::class, 100, librariesLoadedHandler))
            }
            is UserStore -> {
                // UserStore takes WipeUserAction through onWipeUser. Unlike most branches that
                // handle the wipe, it does not subscribe to Account. Account selection reaches
                // this store as the concrete SelectAccountIdAction further down.
                val wipeUserHandler: suspend (WipeUserAction) -> Unit = { container.onWipeUser(it) }
                registry.register(dispatcher.subscribe(WipeUserAction::class, 100, wipeUserHandler))
                // LoginUserCompletedAction is handled here, in AuthNStore and in AnalyticsStore.
                // LoadAccountsAction and AccountsLoadedAction follow, and AccountsLoadedAction is
                // one of the six-way shared subscriptions.
                val loginUserCompletedHandler: suspend (LoginUserCompletedAction) -> Unit = { container.onLoginUserCompleted(it) }
                registry.register(dispatcher.subscribe(LoginUserCompletedAction::class, 100, loginUserCompletedHandler))
                val loadAccountsHandler: suspend (LoadAccountsAction) -> Unit = { container.onLoadAccounts(it) }
                registry.register(dispatcher.subscribe(LoadAccountsAction::class, 100, loadAccountsHandler))
                val accountsLoadedHandler: suspend (AccountsLoadedAction) -> Unit = { container.onAccountsLoaded(it) }
                registry.register(dispatcher.subscribe(AccountsLoadedAction::class, 100, accountsLoadedHandler))
                // SelectAccountIdAction is the only action class whose actionTypes list includes
                // Account. Subscribing to it by name here reaches the same class that the Account
                // subscriptions in other branches are tied to.
                val selectAccountIdHandler: suspend (SelectAccountIdAction) -> Unit = { container.onSelectAccountId(it) }
                registry.register(dispatcher.subscribe(SelectAccountIdAction::class, 100, selectAccountIdHandler))
                val resetPasswordHandler: suspend (ResetPasswordAction) -> Unit = { container.onResetPassword(it) }
                registry.register(dispatcher.subscribe(ResetPasswordAction::class, 100, resetPasswordHandler))
                val passwordResetCompletedHandler: suspend (PasswordResetCompletedAction) -> Unit = { container.onPasswordResetCompleted(it) }
                registry.register(dispatcher.subscribe(PasswordResetCompletedAction::class, 100, passwordResetCompletedHandler))
                val changePasswordHandler: suspend (ChangePasswordAction) -> Unit = { container.onChangePassword(it) }
                registry.register(dispatcher.subscribe(ChangePasswordAction::class, 100, changePasswordHandler))
                val changePasswordWithTokenHandler: suspend (ChangePasswordWithTokenAction) -> Unit = { container.onChangePasswordWithToken(it) }
                registry.register(dispatcher.subscribe(ChangePasswordWithTokenAction::class, 100, changePasswordWithTokenHandler))
                val changePasswordCompletedHandler: suspend (ChangePasswordCompletedAction) -> Unit = { container.onChangePasswordCompleted(it) }
                registry.register(dispatcher.subscribe(ChangePasswordCompletedAction::class, 100, changePasswordCompletedHandler))
                val getUsernameWithTokenHandler: suspend (GetUsernameWithTokenAction) -> Unit = { container.onGetUsernameWithToken(it) }
                registry.register(dispatcher.subscribe(GetUsernameWithTokenAction::class, 100, getUsernameWithTokenHandler))
                val getUsernameWithTokenCompleteHandler: suspend (GetUsernameWithTokenCompleteAction) -> Unit = { container.onGetUsernameWithTokenComplete(it) }
                registry.register(dispatcher.subscribe(GetUsernameWithTokenCompleteAction::class, 100, getUsernameWithTokenCompleteHandler))
                // LoadDebtAction and DebtLoadedAction are subscribed only in this branch, although
                // their classes come from a separate debt package.
                val loadDebtHandler: suspend (LoadDebtAction) -> Unit = { container.onLoadDebt(it) }
                registry.register(dispatcher.subscribe(LoadDebtAction::class, 100, loadDebtHandler))
                val debtLoadedHandler: suspend (DebtLoadedAction) -> Unit = { container.onDebtLoaded(it) }
                registry.register(dispatcher.subscribe(DebtLoadedAction::class, 100, debtLoadedHandler))
                val changeBankAccountHandler: suspend (ChangeBankAccountAction) -> Unit = { container.onChangeBankAccount(it) }
                registry.register(dispatcher.subscribe(ChangeBankAccountAction::class, 100, changeBankAccountHandler))
                val bankAccountChangedHandler: suspend (BankAccountChangedAction) -> Unit = { container.onBankAccountChanged(it) }
                registry.register(dispatcher.subscribe(BankAccountChangedAction::class, 100, bankAccountChangedHandler))
                // The OTP request is shared with AnalyticsStore. Its completion, on the next pair
                // of lines, is handled only here.
                val otpActivationRequestHandler: suspend (OtpActivationRequestAction) -> Unit = { container.onOtpActivationRequest(it) }
                registry.register(dispatcher.subscribe(OtpActivationRequestAction::class, 100, otpActivationRequestHandler))
                val otpActivationRequestCompletedHandler: suspend (OtpActivationRequestCompletedAction) -> Unit = { container.onOtpActivationRequestCompleted(it) }
                registry.register(dispatcher.subscribe(OtpActivationRequestCompletedAction::class, 100, otpActivationRequestCompletedHandler))
            }
            is DownloadsStore -> {
                // DownloadsStore uses the usual wipe and account pair through onWipeCurrentUser
                // and onWipeCurrentAccount. It then follows the download through request, progress
                // and completion.
                val wipeUserHandler: suspend (WipeUserAction) -> Unit = { container.onWipeCurrentUser(it) }
                registry.register(dispatcher.subscribe(WipeUserAction::class, 100, wipeUserHandler))
                val accountHandler: suspend (Account) -> Unit = { container.onWipeCurrentAccount(it) }
                registry.register(dispatcher.subscribe(Account::class, 100, accountHandler))
                val downloadFileHandler: suspend (DownloadFileAction) -> Unit = { container.onDownloadRequested(it) }
                registry.register(dispatcher.subscribe(DownloadFileAction::class, 100, downloadFileHandler))
                // DownloadFileProgressAction has this single subscriber. The request and
                // completion actions around it each have three subscribers, in AnalyticsStore,
                // DownloadsStore and InvoicesStore.
                val downloadFileProgressHandler: suspend (DownloadFileProgressAction) -> Unit = { container.onDownloadProgress(it) }
                registry.register(dispatcher.subscribe(DownloadFileProgressAction::class, 100, downloadFileProgressHandler))
                val downloadFileCompletedHandler: suspend (DownloadFileCompletedAction) -> Unit = { container.onDownloadFileCompleted(it) }
                registry.register(dispatcher.subscribe(DownloadFileCompletedAction::class, 100, downloadFileCompletedHandler))
            }
            is RemoteConfigStore -> {
                // RemoteConfigStore handles the fetch request, the fetched result and the set
                // action.
                val fetchRemoteConfigHandler: suspend (FetchRemoteConfigAction) -> Unit = { container.fetchRemoteConfig(it) }
                registry.register(dispatcher.subscribe(FetchRemoteConfigAction::class, 100, fetchRemoteConfigHandler))
                val remoteConfigFetchedHandler: suspend (RemoteConfigFetchedAction) -> Unit = { container.onRemoteConfigDataFetched(it) }
                registry.register(dispatcher.subscribe(RemoteConfigFetchedAction::class, 100, remoteConfigFetchedHandler))
                val setRemoteConfigHandler: suspend (SetRemoteConfigAction) -> Unit = { container.setRemoteConfigData(it) }
                // This is the only call in the method that passes 0 instead of 100.
                // SetRemoteConfigAction has one other subscriber, WidgetStore.onSetRemoteConfig,
                // which passes 100, so the two handlers of this action carry different values.
                registry.register(dispatcher.subscribe(SetRemoteConfigAction::class, 0, setRemoteConfigHandler))
            }
            is ServicesStore -> {
                // ServicesStore uses onWipeCurrentUser and onWipeCurrentAccount for the wipe and
                // account-selection pair.
                val wipeUserHandler: suspend (WipeUserAction) -> Unit = { container.onWipeCurrentUser(it) }
                registry.register(dispatcher.subscribe(WipeUserAction::class, 100, wipeUserHandler))
                val accountHandler: suspend (Account) -> Unit = { container.onWipeCurrentAccount(it) }
                registry.register(dispatcher.subscribe(Account::class, 100, accountHandler))
                // Loading services and loading the PUK are each a request and loaded pair handled
                // entirely by this store.
                val loadServicesHandler: suspend (LoadServicesAction) -> Unit = { container.loadServices(it) }
                registry.register(dispatcher.subscribe(LoadServicesAction::class, 100, loadServicesHandler))
                val servicesLoadedHandler: suspend (ServicesLoadedAction) -> Unit = { container.servicesLoaded(it) }
                registry.register(dispatcher.subscribe(ServicesLoadedAction::class, 100, servicesLoadedHandler))
                val loadPukHandler: suspend (LoadPukAction) -> Unit = { container.loadPukService(it) }
                registry.register(dispatcher.subscribe(LoadPukAction::class, 100, loadPukHandler))
                val pukLoadedHandler: suspend (PukLoadedAction) -> Unit = { container.pukServiceLoaded(it) }
                registry.register(dispatcher.subscribe(PukLoadedAction::class, 100, pukLoadedHandler))
                // Toggling services runs in three stages, request, ongoing and completed, all
                // handled by this store. Only the completed stage is also tracked by
                // AnalyticsStore.
                val toggleServicesHandler: suspend (ToggleServicesAction) -> Unit = { container.toggleServices(it) }
                registry.register(dispatcher.subscribe(ToggleServicesAction::class, 100, toggleServicesHandler))
                val toggleServicesOngoingHandler: suspend (ToggleServicesOngoingAction) -> Unit = { container.toggleServiceOngoing(it) }
                registry.register(dispatcher.subscribe(ToggleServicesOngoingAction::class, 100, toggleServicesOngoingHandler))
                val toggleServicesCompletedHandler: suspend (ToggleServicesCompletedAction) -> Unit = { container.toggleServicesCompleted(it) }
                registry.register(dispatcher.subscribe(ToggleServicesCompletedAction::class, 100, toggleServicesCompletedHandler))
                // The activation and recovery URL requests and their completions are all handled
                // here. AnalyticsStore additionally tracks the two completions.
                val requestNetflixActivationUrlHandler: suspend (RequestNetflixActivationUrlAction) -> Unit = { container.requestNetflixActivationUrl(it) }
                registry.register(dispatcher.subscribe(RequestNetflixActivationUrlAction::class, 100, requestNetflixActivationUrlHandler))
                val requestNetflixActivationUrlCompletedHandler: suspend (RequestNetflixActivationUrlCompletedAction) -> Unit = { container.onNetflixActivationUrlCompleted(it) }
                registry.register(dispatcher.subscribe(RequestNetflixActivationUrlCompletedAction::class, 100, requestNetflixActivationUrlCompletedHandler))
                val requestNetflixRecoveryUrlHandler: suspend (RequestNetflixRecoveryUrlAction) -> Unit = { container.requestNetflixRecoveryUrl(it) }
                registry.register(dispatcher.subscribe(RequestNetflixRecoveryUrlAction::class, 100, requestNetflixRecoveryUrlHandler))
                val requestNetflixRecoveryUrlCompletedHandler: suspend (RequestNetflixRecoveryUrlCompletedAction) -> Unit = { container.onNetflixRecoveryUrlCompleted(it) }
                registry.register(dispatcher.subscribe(RequestNetflixRecoveryUrlCompletedAction::class, 100, requestNetflixRecoveryUrlCompletedHandler))
            }
            is AuthNStore -> {
                // LoginUserAction and LoginUserWithAccessTokenAction list WipeUserAction in
                // actionTypes, and LoginUserWithoutDataWipeAction does not. AuthNStore subscribes
                // to all three by their own classes, so its login handling does not go through
                // those lists. The wipe subscriptions in other branches are tied only to the first
                // two of these and to the two logout actions.
                val loginUserHandler: suspend (LoginUserAction) -> Unit = { container.onLoginUser(it) }
                registry.register(dispatcher.subscribe(LoginUserAction::class, 100, loginUserHandler))
                val loginUserWithAccessTokenHandler: suspend (LoginUserWithAccessTokenAction) -> Unit = { container.onLoginUserWithAccessToken(it) }
                registry.register(dispatcher.subscribe(LoginUserWithAccessTokenAction::class, 100, loginUserWithAccessTokenHandler))
                val loginUserWithoutDataWipeHandler: suspend (LoginUserWithoutDataWipeAction) -> Unit = { container.onLoginUserWithoutDataWipe(it) }
                registry.register(dispatcher.subscribe(LoginUserWithoutDataWipeAction::class, 100, loginUserWithoutDataWipeHandler))
                val loginUserCompletedHandler: suspend (LoginUserCompletedAction) -> Unit = { container.onLoginUserCompleted(it) }
                registry.register(dispatcher.subscribe(LoginUserCompletedAction::class, 100, loginUserCompletedHandler))
                // ResetLoginStateAction and RefreshTokenAction are subscribed only by AuthNStore.
                // TokenRefreshedAction, two lines down, is shared with AnalyticsStore.
                val resetLoginStateHandler: suspend (ResetLoginStateAction) -> Unit = { container.onResetLoginState(it) }
                registry.register(dispatcher.subscribe(ResetLoginStateAction::class, 100, resetLoginStateHandler))
                val refreshTokenHandler: suspend (RefreshTokenAction) -> Unit = { container.onRefreshToken(it) }
                registry.register(dispatcher.subscribe(RefreshTokenAction::class, 100, refreshTokenHandler))
                val tokenRefreshedHandler: suspend (TokenRefreshedAction) -> Unit = { container.onTokenRefreshed(it) }
                registry.register(dispatcher.subscribe(TokenRefreshedAction::class, 100, tokenRefreshedHandler))
                // LogoutUserAction, the request, has no WipeUserAction in its actionTypes list.
                // LogoutUserSuccessAction on the next pair of lines does have it, as does
                // ForceLogoutCredentialsAction after it. LogoutUserFailureAction does not.
                val logoutUserHandler: suspend (LogoutUserAction) -> Unit = { container.onLogoutUser(it) }
                registry.register(dispatcher.subscribe(LogoutUserAction::class, 100, logoutUserHandler))
                val logoutUserSuccessHandler: suspend (LogoutUserSuccessAction) -> Unit = { container.onLogoutUserSuccess(it) }
                registry.register(dispatcher.subscribe(LogoutUserSuccessAction::class, 100, logoutUserSuccessHandler))
                val forceLogoutCredentialsHandler: suspend (ForceLogoutCredentialsAction) -> Unit = { container.onForceLogoutCredentials(it) }
                registry.register(dispatcher.subscribe(ForceLogoutCredentialsAction::class, 100, forceLogoutCredentialsHandler))
                val logoutUserFailureHandler: suspend (LogoutUserFailureAction) -> Unit = { container.onLogoutUserFailure(it) }
                registry.register(dispatcher.subscribe(LogoutUserFailureAction::class, 100, logoutUserFailureHandler))
            }
            is PrepaidBalanceStore -> {
                // PrepaidBalanceStore uses onWipeCurrentUser and onWipeCurrentAccount for the wipe
                // and account-selection pair.
                val wipeUserHandler: suspend (WipeUserAction) -> Unit = { container.onWipeCurrentUser(it) }
                registry.register(dispatcher.subscribe(WipeUserAction::class, 100, wipeUserHandler))
                val accountHandler: suspend (Account) -> Unit = { container.onWipeCurrentAccount(it) }
                registry.register(dispatcher.subscribe(Account::class, 100, accountHandler))
                // PrepaidBalanceLoadedAction, two lines down, is also subscribed by WidgetStore.
                // Loading the plan is a separate request and loaded pair handled only here.
                val loadPrepaidBalanceHandler: suspend (LoadPrepaidBalanceAction) -> Unit = { container.loadPrepaidBalance(it) }
                registry.register(dispatcher.subscribe(LoadPrepaidBalanceAction::class, 100, loadPrepaidBalanceHandler))
                val prepaidBalanceLoadedHandler: suspend (PrepaidBalanceLoadedAction) -> Unit = { container.onPrepaidBalanceLoaded(it) }
                registry.register(dispatcher.subscribe(PrepaidBalanceLoadedAction::class, 100, prepaidBalanceLoadedHandler))
                val loadPlanHandler: suspend (LoadPlanAction) -> Unit = { container.loadPlan(it) }
                registry.register(dispatcher.subscribe(LoadPlanAction::class, 100, loadPlanHandler))
                val planLoadedHandler: suspend (PlanLoadedAction) -> Unit = { container.onPlanLoaded(it) }
                registry.register(dispatcher.subscribe(PlanLoadedAction::class, 100, planLoadedHandler))
                // Payment methods follow a request and completed pattern: get, perform payment and
                // add payment details. The payment and add-details completions are also tracked by
                // AnalyticsStore.
                val getPaymentMethodsHandler: suspend (GetPaymentMethodsAction) -> Unit = { container.getPaymentMethods(it) }
                registry.register(dispatcher.subscribe(GetPaymentMethodsAction::class, 100, getPaymentMethodsHandler))
                val getPaymentMethodsCompletedHandler: suspend (GetPaymentMethodsCompletedAction) -> Unit = { container.getPaymentMethodsCompleted(it) }
                registry.register(dispatcher.subscribe(GetPaymentMethodsCompletedAction::class, 100, getPaymentMethodsCompletedHandler))
                val performPaymentHandler: suspend (PerformPaymentAction) -> Unit = { container.performPayment(it) }
                registry.register(dispatcher.subscribe(PerformPaymentAction::class, 100, performPaymentHandler))
                val paymentCompletedHandler: suspend (PaymentCompletedAction) -> Unit = { container.paymentCompleted(it) }
                registry.register(dispatcher.subscribe(PaymentCompletedAction::class, 100, paymentCompletedHandler))
                val performAddPaymentDetailsHandler: suspend (PerformAddPaymentDetailsAction) -> Unit = { container.performAddPaymentDetails(it) }
                registry.register(dispatcher.subscribe(PerformAddPaymentDetailsAction::class, 100, performAddPaymentDetailsHandler))
                val addPaymentDetailsCompletedHandler: suspend (AddPaymentDetailsCompletedAction) -> Unit = { container.addPaymentDetailsCompleted(it) }
                registry.register(dispatcher.subscribe(AddPaymentDetailsCompletedAction::class, 100, addPaymentDetailsCompletedHandler))
                // ClearPaymentResponseAction, ClearRenamePaymentMethodAction,
                // ClearDeletePaymentMethodAction and ClearAutomaticTopUpAction have no completed
                // counterpart. Each stands alone, next to the flow whose result it names.
                val clearPaymentResponseHandler: suspend (ClearPaymentResponseAction) -> Unit = { container.clearPaymentResponse(it) }
                registry.register(dispatcher.subscribe(ClearPaymentResponseAction::class, 100, clearPaymentResponseHandler))
                val renamePaymentMethodHandler: suspend (RenamePaymentMethodAction) -> Unit = { container.renamePaymentMethod(it) }
                registry.register(dispatcher.subscribe(RenamePaymentMethodAction::class, 100, renamePaymentMethodHandler))
                val renamePaymentMethodCompletedHandler: suspend (RenamePaymentMethodCompletedAction) -> Unit = { container.renamePaymentMethodCompleted(it) }
                registry.register(dispatcher.subscribe(RenamePaymentMethodCompletedAction::class, 100, renamePaymentMethodCompletedHandler))
                val clearRenamePaymentMethodHandler: suspend (ClearRenamePaymentMethodAction) -> Unit = { container.clearRenamePaymentMethod(it) }
                registry.register(dispatcher.subscribe(ClearRenamePaymentMethodAction::class, 100, clearRenamePaymentMethodHandler))
                val deletePaymentMethodHandler: suspend (DeletePaymentMethodAction) -> Unit = { container.deletePaymentMethod(it) }
                registry.register(dispatcher.subscribe(DeletePaymentMethodAction::class, 100, deletePaymentMethodHandler))
                val deletePaymentMethodCompletedHandler: suspend (DeletePaymentMethodCompletedAction) -> Unit = { container.deletePaymentMethodCompleted(it) }
                registry.register(dispatcher.subscribe(DeletePaymentMethodCompletedAction::class, 100, deletePaymentMethodCompletedHandler))
                val clearDeletePaymentMethodHandler: suspend (ClearDeletePaymentMethodAction) -> Unit = { container.clearDeletePaymentMethod(it) }
                registry.register(dispatcher.subscribe(ClearDeletePaymentMethodAction::class, 100, clearDeletePaymentMethodHandler))
                // The completed classes for automatic top-ups go to methods with different names:
                // automaticTopUpLoaded, automaticTopUpAdded and automaticTopUpDeleted.
                // TopUpSuccessAction is not subscribed in this branch; its actionTypes list ties
                // it only to TriggerRatingTag.
                val loadAutomaticTopUpsHandler: suspend (LoadAutomaticTopUpsAction) -> Unit = { container.loadAutomaticTopUps(it) }
                registry.register(dispatcher.subscribe(LoadAutomaticTopUpsAction::class, 100, loadAutomaticTopUpsHandler))
                val loadAutomaticTopUpsCompletedHandler: suspend (LoadAutomaticTopUpsCompletedAction) -> Unit = { container.automaticTopUpLoaded(it) }
                registry.register(dispatcher.subscribe(LoadAutomaticTopUpsCompletedAction::class, 100, loadAutomaticTopUpsCompletedHandler))
                val addAutomaticTopUpHandler: suspend (AddAutomaticTopUpAction) -> Unit = { container.addAutomaticTopUp(it) }
                registry.register(dispatcher.subscribe(AddAutomaticTopUpAction::class, 100, addAutomaticTopUpHandler))
                val addAutomaticTopUpCompletedHandler: suspend (AddAutomaticTopUpCompletedAction) -> Unit = { container.automaticTopUpAdded(it) }
                registry.register(dispatcher.subscribe(AddAutomaticTopUpCompletedAction::class, 100, addAutomaticTopUpCompletedHandler))
                val deleteAutomaticTopUpHandler: suspend (DeleteAutomaticTopUpAction) -> Unit = { container.deleteAutomaticTopUp(it) }
                registry.register(dispatcher.subscribe(DeleteAutomaticTopUpAction::class, 100, deleteAutomaticTopUpHandler))
                val deleteAutomaticTopUpCompletedHandler: suspend (DeleteAutomaticTopUpCompletedAction) -> Unit = { container.automaticTopUpDeleted(it) }
                registry.register(dispatcher.subscribe(DeleteAutomaticTopUpCompletedAction::class, 100, deleteAutomaticTopUpCompletedHandler))
                val clearAutomaticTopUpHandler: suspend (ClearAutomaticTopUpAction) -> Unit = { container.clearAutomaticTopUp(it) }
                registry.register(dispatcher.subscribe(ClearAutomaticTopUpAction::class, 100, clearAutomaticTopUpHandler))
            }
            is WidgetStore -> {
                // WidgetStore listens to loaded results owned by other stores: accounts, invoices,
                // consumption summary and prepaid balance. Each of these classes is also handled
                // in its own domain's branch.
                val accountsLoadedHandler: suspend (AccountsLoadedAction) -> Unit = { container.onAccountsLoaded(it) }
                registry.register(dispatcher.subscribe(AccountsLoadedAction::class, 100, accountsLoadedHandler))
                val invoicesLoadedHandler: suspend (InvoicesLoadedAction) -> Unit = { container.onInvoicesLoaded(it) }
                registry.register(dispatcher.subscribe(InvoicesLoadedAction::class, 100, invoicesLoadedHandler))
                val consumptionSummaryLoadedHandler: suspend (ConsumptionSummaryLoadedAction) -> Unit = { container.onConsumptionSummaryLoaded(it) }
                registry.register(dispatcher.subscribe(ConsumptionSummaryLoadedAction::class, 100, consumptionSummaryLoadedHandler))
                val prepaidBalanceLoadedHandler: suspend (PrepaidBalanceLoadedAction) -> Unit = { container.onPrepaidBalanceLoaded(it) }
                registry.register(dispatcher.subscribe(PrepaidBalanceLoadedAction::class, 100, prepaidBalanceLoadedHandler))
                // WidgetStore subscribes to WipeUserAction through onWipeUser but has no Account
                // subscription.
                val wipeUserHandler: suspend (WipeUserAction) -> Unit = { container.onWipeUser(it) }
                registry.register(dispatcher.subscribe(WipeUserAction::class, 100, wipeUserHandler))
                // The widget-specific actions, kickstart on boot, set config, remove info, load
                // data, data loaded and request pin, are subscribed only in this branch.
                val kickstartWidgetsOnBootHandler: suspend (KickstartWidgetsOnBootAction) -> Unit = { container.onKickstartWidgetsOnBoot(it) }
                registry.register(dispatcher.subscribe(KickstartWidgetsOnBootAction::class, 100, kickstartWidgetsOnBootHandler))
                val setWidgetConfigHandler: suspend (SetWidgetConfigAction) -> Unit = { container.onSetWidgetConfig(it) }
                registry.register(dispatcher.subscribe(SetWidgetConfigAction::class, 100, setWidgetConfigHandler))
                val removeWidgetInfoHandler: suspend (RemoveWidgetInfoAction) -> Unit = { container.onRemoveWidgetInfo(it) }
                registry.register(dispatcher.subscribe(RemoveWidgetInfoAction::class, 100, removeWidgetInfoHandler))
                val loadWidgetDataHandler: suspend (LoadWidgetDataAction) -> Unit = { container.onLoadWidgetData(it) }
                registry.register(dispatcher.subscribe(LoadWidgetDataAction::class, 100, loadWidgetDataHandler))
                val widgetDataLoadedHandler: suspend (WidgetDataLoadedAction) -> Unit = { container.onWidgetDataLoaded(it) }
                registry.register(dispatcher.subscribe(WidgetDataLoadedAction::class, 100, widgetDataLoadedHandler))
                // LocaleChangedAction is shared with AnalyticsStore. SetRemoteConfigAction on the
                // next pair of lines is shared with RemoteConfigStore, which passes 0 where this
                // branch passes 100.
                val localeChangedHandler: suspend (LocaleChangedAction) -> Unit = { container.onLocaleChanged(it) }
                registry.register(dispatcher.subscribe(LocaleChangedAction::class, 100, localeChangedHandler))
                val setRemoteConfigHandler: suspend (SetRemoteConfigAction) -> Unit = { container.onSetRemoteConfig(it) }
                registry.register(dispatcher.subscribe(SetRemoteConfigAction::class, 100, setRemoteConfigHandler))
                val requestPinWidgetHandler: suspend (RequestPinWidgetAction) -> Unit = { container.onRequestPinWidget(it) }
                registry.register(dispatcher.subscribe(RequestPinWidgetAction::class, 100, requestPinWidgetHandler))
            }
            is UserNotificationsStore -> {
                // UserNotificationsStore has no wipe or account subscription. It handles setting
                // and clearing notifications and the consumption fetch request and result.
                val setUserNotificationHandler: suspend (SetUserNotificationAction) -> Unit = { container.onSetUserNotification(it) }
                registry.register(dispatcher.subscribe(SetUserNotificationAction::class, 100, setUserNotificationHandler))
                val clearAllUserNotificationsHandler: suspend (ClearAllUserNotificationsAction) -> Unit = { container.onClearAllUserNotifications(it) }
                registry.register(dispatcher.subscribe(ClearAllUserNotificationsAction::class, 100, clearAllUserNotificationsHandler))
                val clearUserNotificationsForProductHandler: suspend (ClearUserNotificationsForProductAction) -> Unit = { container.onClearUserNotificationsForProduct(it) }
                registry.register(dispatcher.subscribe(ClearUserNotificationsForProductAction::class, 100, clearUserNotificationsForProductHandler))
                val fetchNotificationConsumptionHandler: suspend (FetchNotificationConsumptionAction) -> Unit = { container.onFetchNotificationConsumption(it) }
                registry.register(dispatcher.subscribe(FetchNotificationConsumptionAction::class, 100, fetchNotificationConsumptionHandler))
                val notificationConsumptionFetchedHandler: suspend (NotificationConsumptionFetchedAction) -> Unit = { container.onNotificationConsumptionFetched(it) }
                registry.register(dispatcher.subscribe(NotificationConsumptionFetchedAction::class, 100, notificationConsumptionFetchedHandler))
            }
            is BonusStore -> {
                // BonusStore uses onWipeCurrentUser and onWipeCurrentAccount for the wipe and
                // account-selection pair.
                val wipeUserHandler: suspend (WipeUserAction) -> Unit = { container.onWipeCurrentUser(it) }
                registry.register(dispatcher.subscribe(WipeUserAction::class, 100, wipeUserHandler))
                val accountHandler: suspend (Account) -> Unit = { container.onWipeCurrentAccount(it) }
                registry.register(dispatcher.subscribe(Account::class, 100, accountHandler))
                // LoadBonusesAction and BonusesLoadedAction go to loadBonus and bonusLoaded.
                // Activate and cancel register their requests first and then their completions,
                // which go to bonusAdded and bonusCancelled.
                val loadBonusesHandler: suspend (LoadBonusesAction) -> Unit = { container.loadBonus(it) }
                registry.register(dispatcher.subscribe(LoadBonusesAction::class, 100, loadBonusesHandler))
                val bonusesLoadedHandler: suspend (BonusesLoadedAction) -> Unit = { container.bonusLoaded(it) }
                registry.register(dispatcher.subscribe(BonusesLoadedAction::class, 100, bonusesLoadedHandler))
                val activateBonusHandler: suspend (ActivateBonusAction) -> Unit = { container.activateBonus(it) }
                registry.register(dispatcher.subscribe(ActivateBonusAction::class, 100, activateBonusHandler))
                val cancelBonusHandler: suspend (CancelBonusAction) -> Unit = { container.cancelBonus(it) }
                registry.register(dispatcher.subscribe(CancelBonusAction::class, 100, cancelBonusHandler))
                val activateBonusCompletedHandler: suspend (ActivateBonusCompletedAction) -> Unit = { container.bonusAdded(it) }
                registry.register(dispatcher.subscribe(ActivateBonusCompletedAction::class, 100, activateBonusCompletedHandler))
                val cancelBonusCompletedHandler: suspend (CancelBonusCompletedAction) -> Unit = { container.bonusCancelled(it) }
                registry.register(dispatcher.subscribe(CancelBonusCompletedAction::class, 100, cancelBonusCompletedHandler))
            }
            is AppPreferencesStore -> {
                // AppPreferencesStore handles three mark actions and EnableDataCollectionAction.
                // DataCollectionStore subscribes to the last one too.
                val markTosAcceptedHandler: suspend (MarkTosAcceptedAction) -> Unit = { container.onMarkTosAccepted(it) }
                registry.register(dispatcher.subscribe(MarkTosAcceptedAction::class, 100, markTosAcceptedHandler))
                val markDataCollectionPermissionsAsRequestedHandler: suspend (MarkDataCollectionPermissionsAsRequestedAction) -> Unit = { container.onMarkDataCollectionPermissionsAsRequested(it) }
                registry.register(dispatcher.subscribe(MarkDataCollectionPermissionsAsRequestedAction::class, 100, markDataCollectionPermissionsAsRequestedHandler))
                val markConsentsLatestShownHandler: suspend (MarkConsentsLatestShownAction) -> Unit = { container.onMarkConsentsLatestShown(it) }
                registry.register(dispatcher.subscribe(MarkConsentsLatestShownAction::class, 100, markConsentsLatestShownHandler))
                val enableDataCollectionHandler: suspend (EnableDataCollectionAction) -> Unit = { container.onEnableDataCollection(it) }
                registry.register(dispatcher.subscribe(EnableDataCollectionAction::class, 100, enableDataCollectionHandler))
            }
            is InvoicesStore -> {
                // InvoicesStore uses onWipeCurrentUser and onWipeCurrentAccount for the wipe and
                // account-selection pair.
                val wipeUserHandler: suspend (WipeUserAction) -> Unit = { container.onWipeCurrentUser(it) }
                registry.register(dispatcher.subscribe(WipeUserAction::class, 100, wipeUserHandler))
                val accountHandler: suspend (Account) -> Unit = { container.onWipeCurrentAccount(it) }
                registry.register(dispatcher.subscribe(Account::class, 100, accountHandler))
                // InvoicesLoadedAction, on the next pair of lines, is also subscribed by
                // WidgetStore.
                val loadInvoicesHandler: suspend (LoadInvoicesAction) -> Unit = { container.loadInvoices(it) }
                registry.register(dispatcher.subscribe(LoadInvoicesAction::class, 100, loadInvoicesHandler))
                val invoicesLoadedHandler: suspend (InvoicesLoadedAction) -> Unit = { container.onInvoicesLoaded(it) }
                registry.register(dispatcher.subscribe(InvoicesLoadedAction::class, 100, invoicesLoadedHandler))
                // DownloadFileAction and DownloadFileCompletedAction are each also handled by
                // DownloadsStore and AnalyticsStore. ResetFailedInvoiceDownloadAction between them
                // is handled only here.
                val downloadFileHandler: suspend (DownloadFileAction) -> Unit = { container.onDownloadInvoice(it) }
                registry.register(dispatcher.subscribe(DownloadFileAction::class, 100, downloadFileHandler))
                val resetFailedInvoiceDownloadHandler: suspend (ResetFailedInvoiceDownloadAction) -> Unit = { container.resetInvoiceDownloadFailed(it) }
                registry.register(dispatcher.subscribe(ResetFailedInvoiceDownloadAction::class, 100, resetFailedInvoiceDownloadHandler))
                val downloadFileCompletedHandler: suspend (DownloadFileCompletedAction) -> Unit = { container.onInvoiceDownloadCompleted(it) }
                registry.register(dispatcher.subscribe(DownloadFileCompletedAction::class, 100, downloadFileCompletedHandler))
            }
            is ConsumptionStore -> {
                // ConsumptionStore uses onWipeCurrentUser and onWipeCurrentAccount for the wipe
                // and account-selection pair.
                val wipeUserHandler: suspend (WipeUserAction) -> Unit = { container.onWipeCurrentUser(it) }
                registry.register(dispatcher.subscribe(WipeUserAction::class, 100, wipeUserHandler))
                val accountHandler: suspend (Account) -> Unit = { container.onWipeCurrentAccount(it) }
                registry.register(dispatcher.subscribe(Account::class, 100, accountHandler))
                // LoadConsumptionSummaryAction and ConsumptionSummaryLoadedAction go to
                // loadConsumption and consumptionLoaded. WidgetStore also subscribes to the loaded
                // action. The detailed consumption pair after it is handled only here.
                val loadConsumptionSummaryHandler: suspend (LoadConsumptionSummaryAction) -> Unit = { container.loadConsumption(it) }
                registry.register(dispatcher.subscribe(LoadConsumptionSummaryAction::class, 100, loadConsumptionSummaryHandler))
                val consumptionSummaryLoadedHandler: suspend (ConsumptionSummaryLoadedAction) -> Unit = { container.consumptionLoaded(it) }
                registry.register(dispatcher.subscribe(ConsumptionSummaryLoadedAction::class, 100, consumptionSummaryLoadedHandler))
                val loadDetailedConsumptionHandler: suspend (LoadDetailedConsumptionAction) -> Unit = { container.loadDetailedConsumption(it) }
                registry.register(dispatcher.subscribe(LoadDetailedConsumptionAction::class, 100, loadDetailedConsumptionHandler))
                val detailedConsumptionLoadedHandler: suspend (DetailedConsumptionLoadedAction) -> Unit = { container.detailedConsumptionLoaded(it) }
                registry.register(dispatcher.subscribe(DetailedConsumptionLoadedAction::class, 100, detailedConsumptionLoadedHandler))
            }
            is DevicesStore -> {
                // DevicesStore routes the wipe and account pair to onWipeUser and onAccount, as
                // SupportStore does. It then handles the deals request and loaded pair.
                val wipeUserHandler: suspend (WipeUserAction) -> Unit = { container.onWipeUser(it) }
                registry.register(dispatcher.subscribe(WipeUserAction::class, 100, wipeUserHandler))
                val accountHandler: suspend (Account) -> Unit = { container.onAccount(it) }
                registry.register(dispatcher.subscribe(Account::class, 100, accountHandler))
                val loadDealsHandler: suspend (LoadDealsAction) -> Unit = { container.onLoadDeals(it) }
                registry.register(dispatcher.subscribe(LoadDealsAction::class, 100, loadDealsHandler))
                val dealsLoadedHandler: suspend (DealsLoadedAction) -> Unit = { container.onDealsLoaded(it) }
                registry.register(dispatcher.subscribe(DealsLoadedAction::class, 100, dealsLoadedHandler))
            }
        }//END WHEN CONTAINER
        // The same registry object is returned whether a branch matched or not. Every handle from
        // this call reaches the caller only through this one Closeable.
        return registry
    } //END SUBSCRIBE
}//END OBJECT
