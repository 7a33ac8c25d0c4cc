/*
 * Builds the screen view models for a Kodein container, each from shared pieces looked up by type:
 * a dispatcher, several stores, a locale controller and a permission checker. Every binding sits
 * in the builder lambda, and inside each bindViewModel block the instance calls run only when that
 * block runs, so their results go straight into a constructor. The line-detail consumption view
 * model is bound apart, as a multiton tagged with its class's simple name: one instance is kept
 * per distinct line id string, so asking twice with the same id gives the same object, and a
 * lookup must pass both that tag and a String or it matches nothing. Many home-area blocks call
 * instance() with no type argument, so Kotlin infers each type from the constructor parameter it
 * fills; changing such a parameter's type changes which binding is fetched, with no edit here. The
 * module keeps no state of its own; all sharing goes through the container.
 */
package com.miletec.apps.ui.ralsarex

import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.error.ErrorScreenViewModel
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionDataViewModel
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionOthersViewModel
import com.miletec.apps.ui.ralsarex.home.HomeRootViewModel
import com.miletec.apps.ui.ralsarex.home.onboarding.OnboardingViewModel
import com.miletec.apps.ui.ralsarex.home.header.balance.HomeBalanceHeaderViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.PaymentMethodsViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpViewModel
import com.miletec.apps.ui.ralsarex.plans.recentactivity.RecentActivityViewModel
import com.miletec.apps.ui.ralsarex.products.consumption.LineDetailConsumptionViewModel
import com.miletec.apps.ui.ralsarex.products.tv.LegacyTvProductDetailViewModel
import com.miletec.apps.ui.ralsarex.remoteconfig.EditRemoteConfigDataViewModel
import com.miletec.apps.ui.ralsarex.tariffs.melvivan.MelvivanViewModel
import com.miletec.apps.ui.ralsarex.tariffs.stc.PelriNixViewModel
import com.miletec.apps.ui.ralsarex.tariffs.TariffSummaryViewModel
import com.miletec.apps.ui.ralsarex.tariffs.monthlyfee.TariffMonthlyFeeViewModel
import com.miletec.apps.ui.ralsarex.tariffs.soltalia.FinancedDeviceViewModel
import com.miletec.apps.ui.ralsarex.usernotifications.RenmeLorViewModel
import com.miletec.apps.ui.ralsarex.usernotifications.consumption.ConsumptionNotificationViewModel
import com.miletec.apps.ui.ralsarex.widgets.LineWidgetsViewModel
import com.miletec.apps.ui.publicarea.welcome.WelcomeViewModel
import app.kodein.DiModuleProvider
import com.miletec.apps.ui.ralsarex.account.AccountViewModel
import com.miletec.apps.ui.ralsarex.aboutus.AboutUsViewModel
import com.miletec.apps.ui.ralsarex.bonus.BonusViewModel
import com.miletec.apps.ui.ralsarex.bankaccount.ChangeBankAccountViewModel
import com.miletec.apps.ui.ralsarex.changepassword.ChangePasswordViewModel
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyCaldeVikViewModel
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionViewModel
import com.miletec.apps.ui.ralsarex.datacollection.DataCollectionPermissionRequestViewModel
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentViewModel
import com.miletec.apps.ui.ralsarex.helpandsupport.HelpAndSupportViewModel
import com.miletec.apps.ui.ralsarex.home.lines.fullprepaid.HomeFullPrepaidPlansViewModel
import com.miletec.apps.ui.ralsarex.invoices.InvoicesViewModel
import com.miletec.apps.ui.ralsarex.libraries.LibrariesViewModel
import com.miletec.apps.ui.ralsarex.products.netflix.NetflixManagementViewModel
import com.miletec.apps.ui.ralsarex.nextminosdisclaimer.NextMinOsDisclaimerViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.RenamePaymentMethodViewModel
import com.miletec.apps.ui.ralsarex.selectaccount.SelectAccountViewModel
import com.miletec.apps.ui.ralsarex.services.ServiceDetailViewModel
import com.miletec.apps.ui.ralsarex.services.ServicesListViewModel
import com.miletec.apps.ui.ralsarex.services.ServicesSublistViewModel
import com.miletec.apps.ui.ralsarex.products.consumption.SharedDataUsageViewModel
import com.miletec.apps.ui.ralsarex.helpandsupport.tickets.SupportTicketsViewModel
import com.miletec.apps.ui.ralsarex.products.tv.TvChannelsViewModel
import com.miletec.apps.ui.ralsarex.userdetails.UserDetailsViewModel
import com.miletec.apps.domain.userpreferences.AppPreferencesStore
import com.miletec.apps.ui.publicarea.forgotpassword.ForgotPasswordViewModel
import com.miletec.apps.ui.publicarea.login.LoginViewModel
import com.miletec.apps.ui.publicarea.resetpassword.ResetPasswordTokenValidationViewModel
import com.miletec.apps.ui.publicarea.resetpassword.ResetPasswordViewModel
import com.miletec.apps.ui.publicarea.splash.SplashViewModel
import com.miletec.apps.ui.ralsarex.ratings.RatingStore
import app.dispatch.Dispatcher
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.multiton
import locale.LocaleController
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.widget.WidgetStore
import com.miletec.apps.domain.usernotifications.UserNotificationsStore
import com.miletec.apps.ui.utils.PermissionChecker
import com.miletec.apps.domain.device.DevicesStore
import com.miletec.apps.domain.invoices.InvoicesStore
import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.ui.ralsarex.home.HomeViewModel
import com.miletec.apps.ui.ralsarex.home.debt.HomeDebtViewModel
import com.miletec.apps.ui.ralsarex.home.header.latestinvoice.HomeLatestInvoiceViewModel
import com.miletec.apps.ui.ralsarex.home.lines.HomeLineConsumptionViewModel
import com.miletec.apps.ui.ralsarex.home.lines.HomeLinesViewModel
import com.miletec.apps.ui.ralsarex.home.netflix.HomeNetflixViewModel
import com.miletec.apps.ui.ralsarex.home.offers.HomeOffersViewModel
import com.miletec.apps.ui.ralsarex.home.paymentmethods.HomePaymentMethodsViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.BalanceTopUpViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpConfigViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.history.GaltaRexViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.manual.ManualBalanceTopUpViewModel
import com.miletec.apps.ui.ralsarex.home.vas.HomeVasViewModel
import com.miletec.apps.ui.ralsarex.jalsarel.JalsaRelViewModel
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoDetailViewModel
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoRootViewModel
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoViewModel
import com.miletec.apps.ui.ralsarex.lorrizo.WebViewLorriZoViewModel
import com.miletec.apps.ui.ralsarex.plans.PlansViewModel
import com.miletec.apps.ui.ralsarex.plans.catalog.PlansCatalogViewModel
import com.miletec.apps.ui.ralsarex.plans.confirmation.PlansPurchaseConfirmationViewModel
import com.miletec.apps.ui.ralsarex.products.ProductsViewModel
import com.miletec.apps.ui.ralsarex.products.tv.TvProductDetailViewModel
import com.miletec.apps.ui.ralsarex.promotions.PromotionsViewModel
import com.miletec.apps.ui.ralsarex.tariffs.detail.TariffDetailViewModel
import com.miletec.apps.ui.ralsarex.usernotifications.debug.UserNotificationsDebugViewModel

/**
 * Declared as an object, so there is one module value; builder is the only member it overrides.
 */
object ViewModelsDIModule : DiModuleProvider() {

    /**
     * A DI.Builder extension lambda: calls inside it run with the builder as receiver, so bind
     * here is the builder's own, and nothing is registered until the lambda is applied to a
     * builder. Each binding is found by its type, plus a tag where one is given, not by its place
     * in this list.
     */
    override val builder: DI.Builder.() -> Unit = {
        bindViewModel {
            // Fetching into locals first gives the same objects as the inline instance calls in
            // later blocks; only the order of lookups differs, and the arguments must still follow
            // the constructor, dispatcher then auth store.
            val dispatcher = instance<Dispatcher>()
            val authNStore = instance<AuthNStore>()

            ErrorScreenViewModel(
                dispatcher,
                authNStore
            )
        }
        bindViewModel {
            // The locals are read in the opposite order to the constructor arguments; each lookup
            // stands alone by type, so only the argument order at the call counts.
            val userStore = instance<UserStore>()
            val dispatcher = instance<Dispatcher>()

            HomeRootViewModel(
                userStore,
                dispatcher
            )
        }
        bindViewModel {
            // With explicit type arguments each instance<T>() names the binding to fetch, so
            // swapping two arguments of different types fails to compile instead of passing the
            // wrong object.
            WelcomeViewModel(
                instance<Dispatcher>(),
                instance<LocaleController>()
            )
        }
        bindViewModel {
            // None of these three lookups happens while the module is declared; they run, and can
            // fail if a type is unbound, only when this block is run.
            HomeBalanceHeaderViewModel(
                instance<UserStore>(),
                instance<PrepaidBalanceStore>(),
                instance<Dispatcher>()
            )
        }
        bindViewModel {
            // Takes the notifications store alone, with no dispatcher, unlike most view models in
            // this module.
            RenmeLorViewModel(
                instance<UserNotificationsStore>()
            )
        }
        // One view model per line: the screens ask for it with the line's id.
        bind<LineDetailConsumptionViewModel>(tag = LineDetailConsumptionViewModel::class.java.simpleName) with
            multiton { lineId: String -> LineDetailConsumptionFactory(this, lineId) }
        bindViewModel {
            // Unlike the tagged multiton just above, this is an ordinary bindViewModel block; it
            // fetches five pieces, and its PermissionChecker is the same binding that
            // HomeViewModel receives further down.
            ConsumptionNotificationViewModel(
                instance<UserNotificationsStore>(),
                instance<ConsumptionStore>(),
                instance<UserStore>(),
                instance<Dispatcher>(),
                instance<PermissionChecker>()
            )
        }
        bindViewModel { MelvivanViewModel(instance<UserStore>(), instance<ProductsStore>(), instance<Dispatcher>()) }
        bindViewModel { LineWidgetsViewModel(instance<WidgetStore>(), instance<UserStore>(), instance<Dispatcher>()) }
        bindViewModel {
            // Like most blocks here it receives the Dispatcher binding, so these view models all
            // get whatever that one binding yields.
            EditRemoteConfigDataViewModel(
                instance<RemoteConfigStore>(),
                instance<Dispatcher>()
            )
        }
        bindViewModel {
            // Same three types, in the same order with the user store first, as PelriNixViewModel
            // and TariffDetailViewModel below.
            LegacyTvProductDetailViewModel(
                instance<UserStore>(),
                instance<ProductsStore>(),
                instance<Dispatcher>()
            )
        }
        bindViewModel {
            // Named by its full package path because it has no import; the fully qualified
            // UserStore is the same type as the imported one, so both resolve to one binding.
            com.miletec.apps.ui.ralsarex.home.otp.OtpActivationViewModel(
                instance<Dispatcher>(),
                instance<com.miletec.apps.domain.user.UserStore>()
            )
        }
        bindViewModel {
            // Dispatcher comes first here, while ConsumptionNotificationViewModel takes it fourth;
            // each constructor fixes its own order and the lookups must follow it.
            RecentActivityViewModel(
                instance<Dispatcher>(),
                instance<ConsumptionStore>()
            )
        }
        bindViewModel {
            PelriNixViewModel(
                instance<UserStore>(),
                instance<ProductsStore>(),
                instance<Dispatcher>()
            )
        }
        bindViewModel {
            // Resolved one by one and passed in the same order; DalsaRoTopUpConfigViewModel below
            // takes this same trio in this same order.
            val dispatcher = instance<Dispatcher>()
            val userStore = instance<UserStore>()
            val prepaidBalanceStore = instance<PrepaidBalanceStore>()

            DalsaRoTopUpViewModel(
                dispatcher,
                userStore,
                prepaidBalanceStore
            )
        }
        bindViewModel {
            // The same three lookups as the block above, with the remote configuration store added
            // and passed last.
            val dispatcher = instance<Dispatcher>()
            val userStore = instance<UserStore>()
            val prepaidBalanceStore = instance<PrepaidBalanceStore>()
            val remoteConfigStore = instance<RemoteConfigStore>()

            PaymentMethodsViewModel(
                dispatcher,
                userStore,
                prepaidBalanceStore,
                remoteConfigStore
            )
        }
        bindViewModel {
            // Both daily consumption view models in this pair take the consumption store alone,
            // with no dispatcher.
            val consumptionStore = instance<ConsumptionStore>()

            DailyConsumptionDataViewModel(
                consumptionStore
            )
        }
        bindViewModel {
            val consumptionStore = instance<ConsumptionStore>()

            DailyConsumptionOthersViewModel(
                consumptionStore
            )
        }
        // The start and the public area: splash, rating, login and password recovery.
        bindViewModel {
            // Of the public-area view models here, only splash gets the app preferences store,
            // which HomeViewModel below also receives by the same type.
            SplashViewModel(
                instance<Dispatcher>(),
                instance<AppPreferencesStore>(),
                instance<AuthNStore>(),
                instance<LocaleController>(),
                instance<RemoteConfigStore>()
            )
        }
        bindViewModel {
            // RatingViewModel has no import, so by Kotlin's rules it resolves from this file's own
            // package, as LineDetailConsumptionFactory does.
            RatingViewModel(
                instance<RatingStore>(),
                instance<AuthNStore>(),
                instance<Dispatcher>()
            )
        }
        bindViewModel {
            LoginViewModel(
                instance<AuthNStore>(),
                instance<UserStore>(),
                instance<Dispatcher>(),
                instance<LocaleController>()
            )
        }
        bindViewModel {
            // Forgot password puts the user store first, while the token validation after it puts
            // the dispatcher first; each call follows its own constructor.
            ForgotPasswordViewModel(
                instance<UserStore>(),
                instance<Dispatcher>()
            )
        }
        bindViewModel {
            ResetPasswordTokenValidationViewModel(
                instance<Dispatcher>(),
                instance<UserStore>()
            )
        }
        bindViewModel {
            // Reset takes the token validation screen's two pieces in the same order, with the
            // auth store added last.
            ResetPasswordViewModel(
                instance<Dispatcher>(),
                instance<UserStore>(),
                instance<AuthNStore>()
            )
        }
        // The screens of the home area, each view model made from the container's stores.
        bindViewModel { BonusViewModel(instance(), instance(), instance()) }
        bindViewModel { ChangeBankAccountViewModel(instance(), instance()) }
        bindViewModel { ChangePasswordViewModel(instance(), instance()) }
        bindViewModel { DailyCaldeVikViewModel(instance()) }
        bindViewModel { DailyConsumptionViewModel(instance(), instance(), instance()) }
        bindViewModel { DataCollectionPermissionRequestViewModel(instance(), instance(), instance()) }
        bindViewModel { EntertainmentViewModel(instance(), instance(), instance(), instance(), instance()) }
        bindViewModel { HelpAndSupportViewModel(instance(), instance(), instance(), instance()) }
        bindViewModel { HomeFullPrepaidPlansViewModel(instance(), instance()) }
        bindViewModel { InvoicesViewModel(instance(), instance(), instance(), instance(), instance()) }
        bindViewModel { LibrariesViewModel(instance(), instance()) }
        bindViewModel { NetflixManagementViewModel(instance(), instance(), instance(), instance(), instance()) }
        bindViewModel { NextMinOsDisclaimerViewModel(instance()) }
        bindViewModel { RenamePaymentMethodViewModel(instance(), instance()) }
        bindViewModel { SelectAccountViewModel(instance(), instance()) }
        bindViewModel { ServiceDetailViewModel(instance(), instance(), instance()) }
        bindViewModel { ServicesListViewModel(instance(), instance()) }
        bindViewModel { ServicesSublistViewModel(instance(), instance()) }
        bindViewModel { SharedDataUsageViewModel(instance(), instance()) }
        bindViewModel { SupportTicketsViewModel(instance(), instance(), instance()) }
        bindViewModel { TvChannelsViewModel(instance(), instance()) }
        bindViewModel { UserDetailsViewModel(instance(), instance()) }
        bindViewModel { AccountViewModel(instance(), instance(), instance(), instance()) }
        bindViewModel { AboutUsViewModel(instance(), instance(), instance(), instance(), instance()) }
        bindViewModel { TariffSummaryViewModel(instance(), instance(), instance(), instance()) }
        bindViewModel { TariffMonthlyFeeViewModel(instance(), instance(), instance()) }
        bindViewModel { FinancedDeviceViewModel(instance(), instance(), instance()) }
        bindViewModel { OnboardingViewModel(instance<Dispatcher>(), instance<AuthNStore>()) }
        // Tariff detail and the prepaid top-up screens.
        bindViewModel { TariffDetailViewModel(instance<UserStore>(), instance<ProductsStore>(), instance<Dispatcher>()) }
        bindViewModel { BalanceTopUpViewModel(instance<Dispatcher>(), instance<UserStore>(), instance<RemoteConfigStore>()) }
        bindViewModel {
            // Manual top-up takes BalanceTopUpViewModel's three lookups in the same order, with
            // the prepaid balance store appended.
            ManualBalanceTopUpViewModel(
                instance<Dispatcher>(),
                instance<UserStore>(),
                instance<RemoteConfigStore>(),
                instance<PrepaidBalanceStore>()
            )
        }
        bindViewModel { GaltaRexViewModel(instance<Dispatcher>(), instance<ConsumptionStore>(), instance<UserStore>()) }
        bindViewModel { DalsaRoTopUpConfigViewModel(instance<Dispatcher>(), instance<UserStore>(), instance<PrepaidBalanceStore>()) }
        // Products, plans and TV.
        bindViewModel {
            // Dispatcher first here, while the plan view models that follow pass it last; the
            // explicit types keep any swap from compiling.
            ProductsViewModel(
                instance<Dispatcher>(),
                instance<UserStore>(),
                instance<ProductsStore>(),
                instance<RemoteConfigStore>()
            )
        }
        bindViewModel { JalsaRelViewModel(instance<AuthNStore>(), instance<UserStore>(), instance<Dispatcher>()) }
        bindViewModel { PlansCatalogViewModel(instance<ProductsStore>(), instance<UserStore>(), instance<Dispatcher>()) }
        bindViewModel {
            // Confirmation takes the catalogue's products and user lookups, adds the prepaid
            // balance store, and keeps the dispatcher last.
            PlansPurchaseConfirmationViewModel(
                instance<ProductsStore>(),
                instance<UserStore>(),
                instance<PrepaidBalanceStore>(),
                instance<Dispatcher>()
            )
        }
        bindViewModel {
            // TV detail puts the remote configuration store first, ahead of the same three types,
            // in the same order, that LegacyTvProductDetailViewModel uses.
            TvProductDetailViewModel(
                instance<RemoteConfigStore>(),
                instance<UserStore>(),
                instance<ProductsStore>(),
                instance<Dispatcher>()
            )
        }
        bindViewModel {
            // Fetches the widget store, the same binding by type that LineWidgetsViewModel
            // receives above.
            PlansViewModel(
                instance<UserStore>(),
                instance<WidgetStore>(),
                instance<PrepaidBalanceStore>(),
                instance<Dispatcher>()
            )
        }
        // The home dashboard, device deals and promotions.
        bindViewModel {
            // With six lookups this is the largest block in the module; its permission checker and
            // app preferences store are the same bindings by type that
            // ConsumptionNotificationViewModel and SplashViewModel receive.
            HomeViewModel(
                instance<Dispatcher>(),
                instance<UserStore>(),
                instance<ProductsStore>(),
                instance<RemoteConfigStore>(),
                instance<AppPreferencesStore>(),
                instance<PermissionChecker>()
            )
        }
        bindViewModel { HomeLatestInvoiceViewModel(instance<InvoicesStore>(), instance<Dispatcher>(), instance<UserStore>()) }
        bindViewModel { HomeDebtViewModel(instance<UserStore>(), instance<Dispatcher>()) }
        bindViewModel {
            // Among blocks with explicit types, this is the one that names ServicesStore; the bare
            // instance() blocks above may still infer it from their own constructors.
            HomeNetflixViewModel(
                instance<Dispatcher>(),
                instance<ServicesStore>(),
                instance<UserStore>(),
                instance<ProductsStore>(),
                instance<RemoteConfigStore>()
            )
        }
        bindViewModel { HomeLinesViewModel(instance<Dispatcher>(), instance<UserStore>()) }
        bindViewModel {
            // Line consumption gets consumption, prepaid balance and user stores after the
            // dispatcher, the same pieces the recent activity and top-up screens draw on
            // separately.
            HomeLineConsumptionViewModel(
                instance<Dispatcher>(),
                instance<ConsumptionStore>(),
                instance<PrepaidBalanceStore>(),
                instance<UserStore>()
            )
        }
        bindViewModel {
            // HomeVasViewModel and HomeOffersViewModel take the same four types in different
            // orders; as all four types differ, passing them in the wrong order would not compile.
            HomeVasViewModel(
                instance<RemoteConfigStore>(),
                instance<UserStore>(),
                instance<LocaleController>(),
                instance<Dispatcher>()
            )
        }
        bindViewModel {
            HomeOffersViewModel(
                instance<Dispatcher>(),
                instance<RemoteConfigStore>(),
                instance<UserStore>(),
                instance<LocaleController>()
            )
        }
        bindViewModel {
            // Payment methods on home take the same four types as PaymentMethodsViewModel above,
            // but with the dispatcher moved from first to last.
            HomePaymentMethodsViewModel(
                instance<PrepaidBalanceStore>(),
                instance<UserStore>(),
                instance<RemoteConfigStore>(),
                instance<Dispatcher>()
            )
        }
        bindViewModel { LorriZoRootViewModel(instance<UserStore>(), instance<RemoteConfigStore>(), instance<Dispatcher>()) }
        bindViewModel { LorriZoViewModel(instance<UserStore>(), instance<DevicesStore>(), instance<Dispatcher>()) }
        bindViewModel {
            // The detail view model adds remote configuration to the user, devices and dispatcher
            // lookups of LorriZoViewModel; among the blocks with explicit types, only these two
            // fetch DevicesStore.
            LorriZoDetailViewModel(
                instance<UserStore>(),
                instance<DevicesStore>(),
                instance<RemoteConfigStore>(),
                instance<Dispatcher>()
            )
        }
        bindViewModel { WebViewLorriZoViewModel(instance<AuthNStore>(), instance<UserStore>(), instance<Dispatcher>()) }
        bindViewModel { PromotionsViewModel(instance<UserStore>(), instance<Dispatcher>()) }
        // The notifications debug screens (debug builds).
        bindViewModel { UserNotificationsDebugViewModel(instance<UserNotificationsStore>(), instance<Dispatcher>()) }
    }
}
