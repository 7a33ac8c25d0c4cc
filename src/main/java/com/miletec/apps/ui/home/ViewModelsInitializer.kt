/*
 * Registers a Kodein binding for each screen's view model with the DI builder it is handed, so
 * that screens can later retrieve their view model by type plus a string tag. Almost every entry
 * uses a Provider, so each retrieval runs the creator again and returns a new instance, and no
 * state is shared through the container. The one exception is LineDetailConsumptionViewModel,
 * which uses a Multiton keyed by a String argument: one cached instance per distinct argument,
 * created under synchronization. Nothing is built while invoke runs, because each creator object
 * runs only when its type is retrieved from the finished container.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.aboutus.AboutUsViewModel
import com.miletec.apps.ui.home.account.AccountViewModel
import com.miletec.apps.ui.home.bankaccount.ChangeBankAccountViewModel
import com.miletec.apps.ui.home.bonus.BonusViewModel
import com.miletec.apps.ui.home.changepassword.ChangePasswordViewModel
import com.miletec.apps.ui.home.dailyconsumption.DailyCaldeVikViewModel
import com.miletec.apps.ui.home.dailyconsumption.DailyConsumptionDataViewModel
import com.miletec.apps.ui.home.dailyconsumption.DailyConsumptionOthersViewModel
import com.miletec.apps.ui.home.dailyconsumption.DailyConsumptionViewModel
import com.miletec.apps.ui.home.datacollection.DataCollectionPermissionRequestViewModel
import com.miletec.apps.ui.home.helpandsupport.HelpAndSupportViewModel
import com.miletec.apps.ui.home.helpandsupport.tickets.SupportTicketsViewModel
import com.miletec.apps.ui.home.home.HomeRootViewModel
import com.miletec.apps.ui.home.home.HomeScreenViewModel
import com.miletec.apps.ui.home.home.debt.HomeDebtViewModel
import com.miletec.apps.ui.home.home.extraservices.HomeVasViewModel
import com.miletec.apps.ui.home.home.header.balance.HomeBalanceHeaderViewModel
import com.miletec.apps.ui.home.home.header.latestinvoice.HomeLatestInvoiceViewModel
import com.miletec.apps.ui.home.home.lines.HomeLineConsumptionViewModel
import com.miletec.apps.ui.home.home.lines.HomeLinesViewModel
import com.miletec.apps.ui.home.home.lines.fullprepaid.HomeFullPrepaidPlansViewModel
import com.miletec.apps.ui.home.home.offers.HomeOffersViewModel
import com.miletec.apps.ui.home.home.prepaid.RechargeBalanceViewModel
import com.miletec.apps.ui.home.invoices.InvoicesViewModel
import com.miletec.apps.ui.home.libraries.LibrariesViewModel
import com.miletec.apps.ui.home.plans.PlansViewModel
import com.miletec.apps.ui.home.plans.catalog.PlansCatalogViewModel
import com.miletec.apps.ui.home.plans.confirmation.PlansPurchaseConfirmationViewModel
import com.miletec.apps.ui.home.products.ProductsViewModel
import com.miletec.apps.ui.home.products.consumption.LineDetailConsumptionViewModel
import com.miletec.apps.ui.home.products.consumption.SharedDataUsageViewModel
import com.miletec.apps.ui.home.products.tv.TvProductDetailViewModel
import com.miletec.apps.ui.home.promotions.PromotionsViewModel
import com.miletec.apps.ui.home.remoteconfig.EditRemoteConfigDataViewModel
import com.miletec.apps.ui.home.renewdevices.RenewDevicesViewModel
import com.miletec.apps.ui.home.selectaccount.SelectAccountViewModel
import com.miletec.apps.ui.home.services.ServicesAndSecurityViewModel
import com.miletec.apps.ui.home.jalsarel.JalsaRelViewModel
import com.miletec.apps.ui.home.tariffs.TariffSummaryViewModel
import com.miletec.apps.ui.home.tariffs.detail.TariffDetailViewModel
import com.miletec.apps.ui.home.tariffs.soltalia.FinancedDeviceViewModel
import com.miletec.apps.ui.home.tariffs.monthlyfee.TariffMonthlyFeeViewModel
import com.miletec.apps.ui.home.tariffs.melvivan.MelvivanViewModel
import com.miletec.apps.ui.home.tariffs.stc.PelriNixViewModel
import com.miletec.apps.ui.home.userdetails.UserDetailsViewModel
import com.miletec.apps.ui.onboarding.forgotpassword.ForgotPasswordViewModel
import com.miletec.apps.ui.onboarding.login.LoginViewModel
import com.miletec.apps.ui.onboarding.resetpassword.ResetPasswordTokenValidationViewModel
import com.miletec.apps.ui.onboarding.resetpassword.ResetPasswordViewModel
import com.miletec.apps.ui.onboarding.splash.SplashViewModel
import com.miletec.apps.ui.onboarding.welcome.WelcomeViewModel

import org.kodein.di.DI
import org.kodein.di.bindings.Multiton
import org.kodein.di.bindings.Provider
import org.kodein.type.generic

// Registers every view model binding, each tagged with its class's simple name.
object ViewModelsInitializer: (DI.Builder) -> Unit {
    /**
     * Runs once per builder, before that builder produces its container, and only records
     * bindings. Each Bind passes null for the overrides flag, so duplicates fall under the
     * container's default override policy; running invoke a second time on the same builder
     * re-declares every key, and under that default policy this is rejected. The Multiton entry
     * passes ctx.scope and ctx.explicitContext, while Provider takes neither, because Provider
     * keeps no cache that a scope could own. Passing "A" twice returns one
     * LineDetailConsumptionViewModel, and "B" returns a different one.
     */
    override fun invoke(ctx: DI.Builder) {

        // SPLASH SCREEN
        ctx.Bind(
            generic<SplashViewModel>(),
            SplashViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<SplashViewModel>(), SplashViewModelBinding))

        // WELCOME SCREEN
        ctx.Bind(
            generic<WelcomeViewModel>(),
            WelcomeViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<WelcomeViewModel>(), WelcomeViewModelFactory))

        // LOGIN SCREEN
        ctx.Bind(
            generic<LoginViewModel>(),
            LoginViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<LoginViewModel>(), LoginViewModelFactory))

        // FORGOT PASSWORD
        ctx.Bind(
            generic<ForgotPasswordViewModel>(),
            ForgotPasswordViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<ForgotPasswordViewModel>(), ForgotPasswordViewModelFactory))

        // RESET PASSWORD
        ctx.Bind(
            generic<ResetPasswordViewModel>(),
            ResetPasswordViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<ResetPasswordViewModel>(), ResetPasswordViewModelFactory))

        // RESET PASSWORD TOKEN VALIDATION
        ctx.Bind(
            generic<ResetPasswordTokenValidationViewModel>(),
            ResetPasswordTokenValidationViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<ResetPasswordTokenValidationViewModel>(), ResetPasswordTokenValidationViewModelFactory))


        // RATING
        ctx.Bind(
            generic<RatingViewModel>(),
            RatingViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<RatingViewModel>(), RatingViewModelBinding))

        // HOME (ROOT)
        ctx.Bind(
            generic<HomeRootViewModel>(),
            HomeRootViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<HomeRootViewModel>(), HomeRootViewModelBinding))

        // SELECT ACCOUNT

        ctx.Bind(
            generic<SelectAccountViewModel>(),
            SelectAccountViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<SelectAccountViewModel>(), SelectAccountViewModelBinding))

        // HOME
        ctx.Bind(
            generic<HomeScreenViewModel>(),
            HomeScreenViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<HomeScreenViewModel>(), HomeScreenViewModelBinding))

        // A Kodein binding key combines the bound type, the context type, the argument type and
        // the tag. Here the tag is the string "HomeLinesViewModel", so a lookup that gives only
        // the type and no tag will not find this binding. The caller must pass the same
        // simple-name tag.
        ctx.Bind(
            generic<HomeLinesViewModel>(),
            HomeLinesViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<HomeLinesViewModel>(), HomeLinesViewModelBinding))

        // Unlike LineDetailConsumptionViewModel, this consumption view model is a plain Provider
        // with no argument type. Callers retrieve it without a key argument, and each lookup
        // returns a new instance instead of a cached one.
        ctx.Bind(
            generic<HomeLineConsumptionViewModel>(),
            HomeLineConsumptionViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<HomeLineConsumptionViewModel>(), HomeLineConsumptionViewModelFactory))

        // HomeLatestInvoiceViewModelFactory is stored here and runs only at retrieval. Any failure
        // inside it, such as a dependency that was never bound, therefore shows up at the screen's
        // lookup and not while invoke runs.
        ctx.Bind(
            generic<HomeLatestInvoiceViewModel>(),
            HomeLatestInvoiceViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<HomeLatestInvoiceViewModel>(), HomeLatestInvoiceViewModelFactory))

        // The tag is computed from the class at runtime, not written as a literal. A lookup that
        // also uses HomeBalanceHeaderViewModel::class.java.simpleName keeps matching if the class
        // is renamed, while a hard-coded string would stop matching.
        ctx.Bind(
            generic<HomeBalanceHeaderViewModel>(),
            HomeBalanceHeaderViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<HomeBalanceHeaderViewModel>(), HomeBalanceHeaderViewModelFactory))

        // ctx.contextType is the builder's own context type, so this binding can be found only in
        // that context. The same context type is passed for every Provider in this method.
        ctx.Bind(
            generic<HomeDebtViewModel>(),
            HomeDebtViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<HomeDebtViewModel>(), HomeDebtViewModelFactory))

        // This follows the same type-plus-simple-name pattern. Each retrieval of
        // HomeFullPrepaidPlansViewModel runs HomeFullPrepaidPlansViewModelFactory anew, so two
        // fragments asking for it hold separate objects.
        ctx.Bind(
            generic<HomeFullPrepaidPlansViewModel>(),
            HomeFullPrepaidPlansViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<HomeFullPrepaidPlansViewModel>(), HomeFullPrepaidPlansViewModelFactory))

        // The generic<HomeOffersViewModel>() token is given twice, once to Bind and once to
        // Provider. Both must name the same type for with() to accept the binding, and the creator
        // must return that type, which the compiler checks through the reified generic call.
        ctx.Bind(
            generic<HomeOffersViewModel>(),
            HomeOffersViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<HomeOffersViewModel>(), HomeOffersViewModelFactory))

        // INVOICES
        ctx.Bind(
            generic<InvoicesViewModel>(),
            InvoicesViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<InvoicesViewModel>(), InvoicesViewModelFactory))

        // LINE DETAIL CONSUMPTION
        ctx.Bind(
            generic<LineDetailConsumptionViewModel>(),
            LineDetailConsumptionViewModel::class.java.simpleName,
            null
        ).with(Multiton(ctx.scope, ctx.contextType, ctx.explicitContext, generic<String>(), generic<LineDetailConsumptionViewModel>(), null, true, LineDetailConsumptionViewModelFactory))

        // PRODUCTS
        ctx.Bind(
            generic<ProductsViewModel>(),
            ProductsViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<ProductsViewModel>(), ProductsBinding))

        // The creator objects end in Binding, Factory or Provider, yet every one is passed in the
        // same Provider position. The suffix does not change how the entry is registered: it is
        // always a no-argument creator run on every retrieval.
        ctx.Bind(
            generic<TvProductDetailViewModel>(),
            TvProductDetailViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<TvProductDetailViewModel>(), TvProductDetailBinding))

        // The creator's name, SharedDataUsageConsumptionBinding, differs from the bound type's
        // name. The tag still comes from SharedDataUsageViewModel, so lookups use
        // "SharedDataUsageViewModel" and not the creator's name.
        ctx.Bind(
            generic<SharedDataUsageViewModel>(),
            SharedDataUsageViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<SharedDataUsageViewModel>(), SharedDataUsageConsumptionBinding))

        // RECHARGE BALANCE
        ctx.Bind(
            generic<RechargeBalanceViewModel>(),
            RechargeBalanceViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<RechargeBalanceViewModel>(), RechargeBalanceViewModelProvider))

        // PLANS
        ctx.Bind(
            generic<PlansViewModel>(),
            PlansViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<PlansViewModel>(), PlansViewModelProvider))

        // The catalog view model is registered apart from PlansViewModel, and each keeps its own
        // tag and creator. Retrieving one never yields or shares state with the other, because
        // both are Providers.
        ctx.Bind(
            generic<PlansCatalogViewModel>(),
            PlansCatalogViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<PlansCatalogViewModel>(), PlansCatalogViewModelFactory))

        // A new PlansPurchaseConfirmationViewModel is made for every lookup. Any state that must
        // carry over from the catalog step cannot live in a container-held instance and has to
        // reach it another way.
        ctx.Bind(
            generic<PlansPurchaseConfirmationViewModel>(),
            PlansPurchaseConfirmationViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<PlansPurchaseConfirmationViewModel>(), PlansPurchaseConfirmationViewModelFactory))

        // ACCOUNT
        ctx.Bind(
            generic<AccountViewModel>(),
            AccountViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<AccountViewModel>(), AccountViewModelFactory))

        // CHANGE PASSWORD
        ctx.Bind(
            generic<ChangePasswordViewModel>(),
            ChangePasswordViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<ChangePasswordViewModel>(), ChangePasswordViewModelFactory))

        // ABOUT US
        ctx.Bind(
            generic<AboutUsViewModel>(),
            AboutUsViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<AboutUsViewModel>(), AboutUsViewModelFactory))

        // HELP AND SUPPORT
        ctx.Bind(
            generic<HelpAndSupportViewModel>(),
            HelpAndSupportViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<HelpAndSupportViewModel>(), HelpAndSupportViewModelBinding))

        // USER DETAILS
        ctx.Bind(
            generic<UserDetailsViewModel>(),
            UserDetailsViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<UserDetailsViewModel>(), UserDetailsViewModelBinding))

        // CHANGE BANK ACCOUNT
        ctx.Bind(
            generic<ChangeBankAccountViewModel>(),
            ChangeBankAccountViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<ChangeBankAccountViewModel>(), ChangeBankAccountViewModelBinding))

        // SERVICES AND SECURITY
        ctx.Bind(
            generic<ServicesAndSecurityViewModel>(),
            ServicesAndSecurityViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<ServicesAndSecurityViewModel>(), ServicesAndSecurityViewModelBinding))

        // BONUS
        ctx.Bind(
            generic<BonusViewModel>(),
            BonusViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<BonusViewModel>(), BonusViewModelBinding))

        // DAILY CONSUMPTION
        ctx.Bind(
            generic<DailyConsumptionViewModel>(),
            DailyConsumptionViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<DailyConsumptionViewModel>(), DailyConsumptionViewModelFactory))

        // DailyCaldeVikViewModel is one of four bindings that come from the dailyconsumption
        // package. The tag is the literal simple name, so lookups must use exactly
        // "DailyCaldeVikViewModel".
        ctx.Bind(
            generic<DailyCaldeVikViewModel>(),
            DailyCaldeVikViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<DailyCaldeVikViewModel>(), DailyCaldeVikViewModelFactory))

        // DailyConsumptionDataViewModel gets its own key, distinct from DailyConsumptionViewModel.
        // Since the bound type is part of the key, the two never collide, even though their tags
        // share a prefix.
        ctx.Bind(
            generic<DailyConsumptionDataViewModel>(),
            DailyConsumptionDataViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<DailyConsumptionDataViewModel>(), DailyConsumptionDataViewModelFactory))

        // This is the last of the daily consumption group. As with its siblings, the tag is
        // derived from the class, and each retrieval returns a fresh instance built by
        // DailyConsumptionOthersViewModelFactory.
        ctx.Bind(
            generic<DailyConsumptionOthersViewModel>(),
            DailyConsumptionOthersViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<DailyConsumptionOthersViewModel>(), DailyConsumptionOthersViewModelFactory))

        // PROMOTIONS
        ctx.Bind(
            generic<PromotionsViewModel>(),
            PromotionsViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<PromotionsViewModel>(), PromotionsViewModelFactory))

        // This entry sits under the PROMOTIONS header only by position in the list. Its tag is
        // JalsaRelViewModel, like any other entry's class name.
        ctx.Bind(
            generic<JalsaRelViewModel>(),
            JalsaRelViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<JalsaRelViewModel>(), JalsaRelViewModelFactory))

        // TARIFFS
        ctx.Bind(
            generic<TariffSummaryViewModel>(),
            TariffSummaryViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<TariffSummaryViewModel>(), TariffSummaryViewModelFactory))

        // The tariff detail view model is imported from the tariffs.detail subpackage, but the tag
        // holds only the simple name with no package. The key stays unique because it also
        // contains the type.
        ctx.Bind(
            generic<TariffDetailViewModel>(),
            TariffDetailViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<TariffDetailViewModel>(), TariffDetailViewModelFactory))

        // The tag is the literal simple name PelriNixViewModel, so a lookup must use
        // exactly that casing.
        ctx.Bind(
            generic<PelriNixViewModel>(),
            PelriNixViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<PelriNixViewModel>(), PelriNixBinding))

        // MelvivanViewModel is bound through MelvivanBinding with the same no-argument Provider
        // shape. Lookups need the tag "MelvivanViewModel" together with the type.
        ctx.Bind(
            generic<MelvivanViewModel>(),
            MelvivanViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<MelvivanViewModel>(), MelvivanBinding))

        // TariffMonthlyFeeBinding is the creator, and it runs on each retrieval. The binding gives
        // the screen no caching, so repeated lookups rebuild the view model.
        ctx.Bind(
            generic<TariffMonthlyFeeViewModel>(),
            TariffMonthlyFeeViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<TariffMonthlyFeeViewModel>(), TariffMonthlyFeeBinding))

        // FinancedDeviceViewModel is imported from the tariffs.soltalia package, and only its
        // simple name becomes the tag. Because the key also holds the type, another class with the
        // same simple name in a different package would still get a separate binding.
        ctx.Bind(
            generic<FinancedDeviceViewModel>(),
            FinancedDeviceViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<FinancedDeviceViewModel>(), FinancedDeviceViewModelProvider))

        // DATA COLLECTION PERMISSION
        ctx.Bind(
            generic<DataCollectionPermissionRequestViewModel>(),
            DataCollectionPermissionRequestViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<DataCollectionPermissionRequestViewModel>(), DataCollectionPermissionRequestViewModelProvider))

        // RENEW DEVICES
        ctx.Bind(
            generic<RenewDevicesViewModel>(),
            RenewDevicesViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<RenewDevicesViewModel>(), RenewDevicesViewModelProvider))

        // LIBRARIES
        ctx.Bind(
            generic<LibrariesViewModel>(),
            LibrariesViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<LibrariesViewModel>(), LibrariesViewModelFactory))

        // HOME-VAS
        ctx.Bind(
            generic<HomeVasViewModel>(),
            HomeVasViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<HomeVasViewModel>(), HomeVasViewModelFactory))

        // SUPPORT TICKETS
        ctx.Bind(
            generic<SupportTicketsViewModel>(),
            SupportTicketsViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<SupportTicketsViewModel>(), SupportTicketsViewModelFactory))

        // EDIT REMOTE CONFIG DATA
        ctx.Bind(
            generic<EditRemoteConfigDataViewModel>(),
            EditRemoteConfigDataViewModel::class.java.simpleName,
            null
        ).with(Provider(ctx.contextType, generic<EditRemoteConfigDataViewModel>(), EditRemoteConfigDataViewModelFactory))
    }
}
