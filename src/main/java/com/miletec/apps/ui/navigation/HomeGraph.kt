/*
 * Builds the nested logged-in navigation graph reached through HOME_GRAPH_ROUTE, one appComposable
 * per AppDestination. Each destination body runs when its back-stack entry is composed: it reads
 * arguments from that entry's Bundle, resolves view models and services from Kodein, and wraps the
 * shared NavHostController in handler objects passed to the screen as callbacks. The
 * scaffoldState, errorHandler and analytics callback given to HomeGraph reach every screen that
 * takes them, so those destinations share one scaffold and one analytics sink. Arguments read with
 * `!!` or a non-null cast must be on the route, or composing that destination throws.
 */
package com.miletec.apps.ui.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.navigation
import app.analytics.ScreenName
import app.error.ExceptionHandler
import account.screen.AccountScreen
import aboutus.content.aboutUsScreen
import app.changepassword.ChangePasswordScreen
import app.helpsupport.HelpAndSupportScreen
import app.libraries2.LibrariesScreen
import app.ui.remoteconfig.EditRemoteConfigDataScreen
import com.miletec.apps.ui.ralsarex.remoteconfig.EditRemoteConfigDataViewModel
import app.ui.supporttickets.SupportTicketsScreen
import app.userdetails.screen.UserDetailsScreen
import com.miletec.apps.ui.ralsarex.aboutus.AboutUsViewModel
import com.miletec.apps.ui.ralsarex.account.AccountViewModel
import com.miletec.apps.ui.ralsarex.changepassword.ChangePasswordViewModel
import com.miletec.apps.ui.ralsarex.helpandsupport.HelpAndSupportViewModel
import com.miletec.apps.ui.ralsarex.helpandsupport.tickets.SupportTicketsViewModel
import com.miletec.apps.ui.ralsarex.libraries.LibrariesViewModel
import com.miletec.apps.ui.ralsarex.userdetails.UserDetailsViewModel
import com.miletec.apps.ui.ralsarex.home.HomeRootScreen
import com.miletec.apps.ui.ralsarex.selectaccount.SelectAccountScreen
import com.miletec.apps.ui.ralsarex.selectaccount.SelectAccountViewModel
import com.miletec.apps.ui.ralsarex.home.HomeRootViewModel
import app.onboarding.ui.OnboardingScreen
import com.miletec.apps.ui.ralsarex.home.onboarding.OnboardingViewModel
import org.kodein.di.compose.rememberViewModel
import app.ui.stc.StcInfo
import pelrinix.PelriNixScreen
import com.miletec.apps.ui.ralsarex.tariffs.stc.PelriNixViewModel
import app.consumption.sharedusage.SharedDataUsageScreen
import app.consumption2.DailyConsumptionScreen
import app.dalsaro.DalsaRoTopUpConfigScreen
import app.netflix.activation.NetflixRecoverySuccessScreen
import app.netflix.activation.SuccessScreen
import app.paymentmethods.BalanceTopUpScreen
import app.paymentmethods.PaymentMethodsScreen
import app.paymentmethods.RenamePaymentMethodScreen
import app.services.ServiceType
import app.services.sublist.ServiceDetailScreen
import app.services.sublist.ServicesListRoute
import app.services.sublist.servicesSublistScreen
import app.soltalia.ui.FinancedDeviceScreen
import app.ui.bonus.BonusScreen
import app.ui.lineWidgets.LineWidgetsScreen
import com.miletec.apps.ui.ralsarex.widgets.LineWidgetsViewModel
import app.ui.planitem.PlansCatalogScreen
import app.ui.plans.PlansScreen
import com.miletec.apps.deeplinks.DeepLinkDispatcher
import com.miletec.apps.domain.services.ServiceGroupType
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.network.balances.RecurringRechargeType
import com.miletec.apps.network.user.isActive
import com.miletec.apps.ui.ralsarex.bonus.BonusViewModel
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyCaldeVikViewModel
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionDataViewModel
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionOthersViewModel
import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionViewModel
import com.miletec.apps.ui.ralsarex.datacollection.DataCollectionPermissionRequestViewModel
import com.miletec.apps.ui.ralsarex.home.HomeScreen
import com.miletec.apps.ui.ralsarex.home.HomeViewModel
import com.miletec.apps.ui.ralsarex.home.debt.HomeDebtViewModel
import com.miletec.apps.ui.ralsarex.home.header.balance.HomeBalanceHeaderViewModel
import com.miletec.apps.ui.ralsarex.home.header.latestinvoice.HomeLatestInvoiceViewModel
import com.miletec.apps.ui.ralsarex.home.lines.HomeLineConsumptionViewModel
import com.miletec.apps.ui.ralsarex.home.lines.HomeLinesViewModel
import com.miletec.apps.ui.ralsarex.home.lines.fullprepaid.HomeFullPrepaidPlansViewModel
import com.miletec.apps.ui.ralsarex.home.netflix.HomeNetflixViewModel
import com.miletec.apps.ui.ralsarex.home.offers.HomeOffersViewModel
import com.miletec.apps.ui.ralsarex.home.paymentmethods.HomePaymentMethodsViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.BalanceTopUpViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.PaymentMethodsViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.RenamePaymentMethodViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpConfigViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.history.GaltaRexViewModel
import com.miletec.apps.ui.ralsarex.home.prepaid.manual.ManualBalanceTopUpViewModel
import com.miletec.apps.ui.ralsarex.home.vas.HomeVasViewModel
import com.miletec.apps.ui.ralsarex.invoices.InvoicesScreen
import com.miletec.apps.ui.ralsarex.invoices.InvoicesViewModel
import com.miletec.apps.ui.ralsarex.jalsarel.JalsaRelViewModel
import com.miletec.apps.ui.ralsarex.plans.PlansViewModel
import com.miletec.apps.ui.ralsarex.plans.catalog.PlansCatalogViewModel
import com.miletec.apps.ui.ralsarex.plans.confirmation.PlansPurchaseConfirmationViewModel
import com.miletec.apps.ui.ralsarex.products.HomeProductItem
import com.miletec.apps.ui.ralsarex.products.HomeProductType
import com.miletec.apps.ui.ralsarex.products.ProductsScreen
import com.miletec.apps.ui.ralsarex.products.ProductsViewModel
import com.miletec.apps.ui.ralsarex.products.consumption.SharedDataUsageViewModel
import com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentViewModel
import com.miletec.apps.ui.ralsarex.products.netflix.NetflixManagementViewModel
import com.miletec.apps.ui.ralsarex.products.tv.TvChannelsScreen
import com.miletec.apps.ui.ralsarex.products.tv.TvChannelsViewModel
import com.miletec.apps.ui.ralsarex.products.tv.TvProductDetailScreen
import com.miletec.apps.ui.ralsarex.products.tv.TvProductDetailViewModel
import com.miletec.apps.ui.ralsarex.services.ServiceDetailViewModel
import com.miletec.apps.ui.ralsarex.services.ServicesListViewModel
import com.miletec.apps.ui.ralsarex.services.ServicesSublistViewModel
import com.miletec.apps.ui.ralsarex.tariffs.TariffSummaryScreen
import com.miletec.apps.ui.ralsarex.tariffs.TariffSummaryViewModel
import com.miletec.apps.ui.ralsarex.tariffs.detail.TariffDetailScreen
import com.miletec.apps.ui.ralsarex.tariffs.detail.TariffDetailViewModel
import com.miletec.apps.ui.ralsarex.tariffs.melvivan.MelvivanViewModel
import com.miletec.apps.ui.ralsarex.tariffs.monthlyfee.TariffMonthlyFeeScreen
import com.miletec.apps.ui.ralsarex.tariffs.monthlyfee.TariffMonthlyFeeViewModel
import com.miletec.apps.ui.ralsarex.tariffs.soltalia.FinancedDeviceViewModel
import com.miletec.apps.ui.ralsarex.usernotifications.RenmeLorViewModel
import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType
import com.miletec.apps.ui.ralsarex.usernotifications.consumption.ConsumptionNotificationViewModel
import com.miletec.apps.ui.utils.AppUtils
import home.netflix.actions.netflixManagementScreen
import melvivan.MelvivanScreen
import purchaseconfirmation.screen as PlansPurchaseConfirmationScreen
import renmelor.RenmeLorScreen
import rm.ConsumptionNotificationConfigScreen
import notificationdebug.UserNotificationsProductDebugScreen
import notificationdebug.UserNotificationsDebugScreen
import com.miletec.apps.ui.ralsarex.bankaccount.ChangeBankAccountScreen
import com.miletec.apps.ui.ralsarex.bankaccount.ChangeBankAccountViewModel
import com.miletec.apps.ui.ralsarex.usernotifications.debug.UserNotificationsDebugViewModel
import org.kodein.di.compose.rememberInstance
import android.net.Uri
import androidx.compose.ui.res.stringResource
import app.promotions.ui.PromotionsScreen
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoDetailViewModel
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoRootViewModel
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoViewModel
import com.miletec.apps.ui.ralsarex.lorrizo.WebViewLorriZoViewModel
import com.miletec.apps.ui.ralsarex.nextminosdisclaimer.NextMinOsDisclaimerViewModel
import com.miletec.apps.ui.ralsarex.promotions.PromotionsViewModel
import es.joimobile.mijoimobile.R
import lorrizo.LorriZoDetailScreen
import lorrizo.LorriZoRootScreen
import ui.ralsarex.nextminosdisclaimer.NextMinOsDisclaimerScreen
import com.miletec.apps.ui.ralsarex.home.otp.OtpActivationViewModel
import app.viewmodel.ActivationType
import app.netflix.activation.NetflixActivationViewModel
import app.netflix.activation.NetflixRecoveryValidationViewModel
import app.errorstate.OtpActivationScreen
import com.miletec.apps.ui.ralsarex.products.tv.LegacyTvProductDetailViewModel
import tv.conditions.LegacyTvProductDetailScreen
import com.miletec.apps.ui.ralsarex.plans.recentactivity.RecentActivityViewModel

/**
 * Route of the nested logged-in graph; entering it by this route opens HomeRoot, which sends the
 * user on to Home, SelectAccount or Onboarding.
 */
const val HOME_GRAPH_ROUTE: String = "home_graph"

/**
 * Registers the destinations of the logged-in area. Each screen takes its view model from the DI
 * container and navigates through the handlers of this package. A destination is registered here
 * once its screen is in the build.
 */
fun NavGraphBuilder.HomeGraph(
    navController: NavHostController,
    scaffoldState: ScaffoldState,
    errorHandler: ExceptionHandler,
    onAnalyticsScreenView: (ScreenName) -> Unit,
) {
    // The graph's own route is HOME_GRAPH_ROUTE while its start is HomeRoot's route pattern, so
    // navigating to the graph route lands on HomeRoot; every appComposable in this block becomes a
    // destination nested inside this graph.
    navigation(
        startDestination = AppDestination.HomeRoot.routePattern,
        route = HOME_GRAPH_ROUTE
    ) {
        // Start destination: composed first each time the graph route is entered, before any other
        // destination of this graph.
        appComposable(AppDestination.HomeRoot) {
            // rememberViewModel looks up the view model binding whose tag is the class's simple
            // name, read through a `by` delegate; every destination below uses the same tag
            // pattern, so a binding registered under another tag is not found by this lookup.
            val viewModel: HomeRootViewModel by rememberViewModel(tag = HomeRootViewModel::class.simpleName)
            // remember keyed on navController keeps one handler instance across recompositions and
            // builds a new one only if the controller changes, so the screen receives a stable
            // callback instead of a fresh object on each recomposition.
            val onDestinationChanged = remember(navController) { HomeRootDestinationHandler(navController) }
            // HomeRootScreen hands the destination it chooses to onDestinationChanged, the handler
            // built on the same controller that hosts this graph.
            HomeRootScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                onDestinationChanged = onDestinationChanged
            )
        }

        // Onboarding gets no navigation callback from this graph; it receives only the shared
        // scaffold state and its view model.
        appComposable(AppDestination.Onboarding) {
            val viewModel: OnboardingViewModel by rememberViewModel(tag = OnboardingViewModel::class.simpleName)
            OnboardingScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel
            )
        }

        // SelectAccount is the only destination whose selection callback is built from
        // AccountSelectedNavigation; Home opens this screen through SelectAccountNavigation.
        appComposable(AppDestination.SelectAccount) {
            val viewModel: SelectAccountViewModel by rememberViewModel(tag = SelectAccountViewModel::class.simpleName)
            SelectAccountScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                onAccountSelected = remember(navController) { AccountSelectedNavigation(navController) }
            )
        }

        // Account is a menu screen: each of its eight navigate callbacks is a separate handler
        // around the same controller, each remembered on its own so none is rebuilt on
        // recomposition.
        appComposable(AppDestination.Account) {
            val viewModel: AccountViewModel by rememberViewModel(tag = AccountViewModel::class.simpleName)
            AccountScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                navigateToChangePassword = remember(navController) { NavigateToChangePassword(navController) },
                navigateToUserDetails = remember(navController) { NavigateToUserDetails(navController) },
                navigateToTariffs = remember(navController) { NavigateToTariffs(navController) },
                navigateToMelvivan = remember(navController) { NavigateToMelvivan(navController) },
                navigateToLorriZo = remember(navController) { NavigateToLorriZo(navController) },
                navigateToPaymentMethods = remember(navController) { NavigateToPaymentMethods(navController) },
                navigateToAboutUs = remember(navController) { NavigateToAboutUs(navController) },
                navigateToHelpAndSupport = remember(navController) { NavigateToHelpAndSupport(navController) }
            )
        }

        // Besides back and licences, AboutUs gets HomeGraph40NavigateEditRemoteConfig and
        // HomeGraph40NavigateRenmeLorDebug, the same handler types the developer menu in
        // AppDestinationDebugContent builds.
        appComposable(AppDestination.AboutUs) {
            val viewModel: AboutUsViewModel by rememberViewModel(tag = AboutUsViewModel::class.simpleName)
            // Back uses HomeGraph4NavigateUp, the handler most leaf screens of this graph share,
            // while the licence callback goes through NavigateToLibraries.
            aboutUsScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                onBackClick = remember(navController) { HomeGraph4NavigateUp(navController) },
                onLicenseClick = remember(navController) { NavigateToLibraries(navController) },
                onEditRemoteConfigClick = remember(navController) { HomeGraph40NavigateEditRemoteConfig(navController) },
                onEditLocalNotificationsClick = remember(navController) { HomeGraph40NavigateRenmeLorDebug(navController) }
            )
        }

        // Libraries is opened by AboutUs's licence callback and takes nothing from its route; back
        // uses the shared HomeGraph4NavigateUp.
        appComposable(AppDestination.Libraries) {
            val viewModel: LibrariesViewModel by rememberViewModel(tag = LibrariesViewModel::class.simpleName)
            LibrariesScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                onBack = remember(navController) { HomeGraph4NavigateUp(navController) }
            )
        }

        // UserDetails links on to ChangeBankAccount, whose own back handler further down is
        // HomeGraph13Action rather than the shared up handler.
        appComposable(AppDestination.UserDetails) {
            val viewModel: UserDetailsViewModel by rememberViewModel(tag = UserDetailsViewModel::class.simpleName)
            UserDetailsScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                onChangeBankAccountClick = remember(navController) { NavigateToChangeBankAccount(navController) },
                onBackClick = remember(navController) { HomeGraph4NavigateUp(navController) }
            )
        }

        // ChangePassword also takes the graph-wide errorHandler; TopUp and ChangeBankAccount are
        // the other destinations here that do.
        appComposable(AppDestination.ChangePassword) {
            // The view model and the errorHandler reach the screen together; onBack is the only
            // navigation callback this graph gives it.
            val viewModel: ChangePasswordViewModel by rememberViewModel(tag = ChangePasswordViewModel::class.simpleName)
            ChangePasswordScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                errorHandler = errorHandler,
                onBack = remember(navController) { HomeGraph4NavigateUp(navController) }
            )
        }

        // HelpAndSupport is the target of the help callbacks of Account, Home, Products and
        // Invoices, each through its own NavigateToHelpAndSupport instance.
        appComposable(AppDestination.HelpAndSupport) {
            val viewModel: HelpAndSupportViewModel by rememberViewModel(tag = HelpAndSupportViewModel::class.simpleName)
            HelpAndSupportScreen(
                scaffoldState = scaffoldState,
                onBackClick = remember(navController) { HomeGraph4NavigateUp(navController) },
                onTicketsClick = remember(navController) { NavigateToTickets(navController) },
                viewModel = viewModel
            )
        }

        // The remote-config editor is opened by AboutUs and by the developer menu through
        // HomeGraph40NavigateEditRemoteConfig; it reads no route arguments.
        appComposable(AppDestination.EditRemoteConfig) {
            val viewModel: EditRemoteConfigDataViewModel by rememberViewModel(tag = EditRemoteConfigDataViewModel::class.simpleName)
            EditRemoteConfigDataScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                onBackClick = remember(navController) { HomeGraph4NavigateUp(navController) }
            )
        }

        // Tickets is opened from HelpAndSupport's tickets callback via NavigateToTickets and reads
        // nothing from its back-stack entry.
        appComposable(AppDestination.Tickets) {
            val viewModel: SupportTicketsViewModel by rememberViewModel(tag = SupportTicketsViewModel::class.simpleName)
            SupportTicketsScreen(
                scaffoldState = scaffoldState,
                onBack = remember(navController) { HomeGraph4NavigateUp(navController) },
                ticketsViewModel = viewModel
            )
        }

        // Home composes one screen from twelve view models, each resolved separately by its own
        // class tag, plus one service taken by type.
        appComposable(AppDestination.Home) {
            // HomeViewModel comes first, then the header, debt, netflix, lines, plans, VAS,
            // offers, payment-method and data-collection view models, all passed straight into
            // HomeScreen.
            val homeViewModel: HomeViewModel by rememberViewModel(tag = HomeViewModel::class.simpleName)
            val latestInvoiceViewModel: HomeLatestInvoiceViewModel by rememberViewModel(tag = HomeLatestInvoiceViewModel::class.simpleName)
            val balanceViewModel: HomeBalanceHeaderViewModel by rememberViewModel(tag = HomeBalanceHeaderViewModel::class.simpleName)
            val debtViewModel: HomeDebtViewModel by rememberViewModel(tag = HomeDebtViewModel::class.simpleName)
            val netflixViewModel: HomeNetflixViewModel by rememberViewModel(tag = HomeNetflixViewModel::class.simpleName)
            val linesViewModel: HomeLinesViewModel by rememberViewModel(tag = HomeLinesViewModel::class.simpleName)
            val lineConsumptionViewModel: HomeLineConsumptionViewModel by rememberViewModel(tag = HomeLineConsumptionViewModel::class.simpleName)
            val fullPrepaidPlansViewModel: HomeFullPrepaidPlansViewModel by rememberViewModel(tag = HomeFullPrepaidPlansViewModel::class.simpleName)
            val vasViewModel: HomeVasViewModel by rememberViewModel(tag = HomeVasViewModel::class.simpleName)
            val offersViewModel: HomeOffersViewModel by rememberViewModel(tag = HomeOffersViewModel::class.simpleName)
            val paymentMethodsViewModel: HomePaymentMethodsViewModel by rememberViewModel(tag = HomePaymentMethodsViewModel::class.simpleName)
            val dataCollectionPermissionRequestViewModel: DataCollectionPermissionRequestViewModel by rememberViewModel(tag = DataCollectionPermissionRequestViewModel::class.simpleName)
            // The deep-link dispatcher is taken from Kodein by type alone, with no tag, unlike the
            // view models above.
            val deeplinkDispatcher: DeepLinkDispatcher by rememberInstance()
            // screenConfig is always null from this graph. Home gets thirteen navigate callbacks,
            // one handler each; the latest-invoice callback goes through InvoicesNavigation, and
            // internet and TV go through product-specific handlers.
            HomeScreen(
                scaffoldState = scaffoldState,
                screenConfig = null,
                deeplinkDispatcher = deeplinkDispatcher,
                homeViewModel = homeViewModel,
                latestInvoiceViewModel = latestInvoiceViewModel,
                balanceViewModel = balanceViewModel,
                debtViewModel = debtViewModel,
                netflixViewModel = netflixViewModel,
                linesViewModel = linesViewModel,
                lineConsumptionViewModel = lineConsumptionViewModel,
                fullPrepaidPlansViewModel = fullPrepaidPlansViewModel,
                vasViewModel = vasViewModel,
                offersViewModel = offersViewModel,
                paymentMethodsViewModel = paymentMethodsViewModel,
                dataCollectionPermissionRequestViewModel = dataCollectionPermissionRequestViewModel,
                navigateToHelpAndSupport = remember(navController) { NavigateToHelpAndSupport(navController) },
                navigateToSelectAccount = remember(navController) { SelectAccountNavigation(navController) },
                navigateToBalance = remember(navController) { HomeBalanceNavigation(navController) },
                navigateToLatestInvoice = remember(navController) { InvoicesNavigation(navController) },
                navigateToLine = remember(navController) { ProductsNavigation(navController) },
                navigateToPlanBundles = remember(navController) { PlansCatalogNavigation(navController) },
                navigateToPlans = remember(navController) { PlansNavigation(navController) },
                navigateToInternet = remember(navController) { ProductsInternetNavigation(navController) },
                navigateToTv = remember(navController) { ProductsEntertainmentNavigation(navController) },
                navigateToLorriZo = remember(navController) { NavigateToLorriZo(navController) },
                navigateToPaymentMethods = remember(navController) { NavigateToPaymentMethods(navController) },
                navigateToNextMinOsVersionScreen = remember(navController) { NextMinOsDisclaimerNavigation(navController) },
                navigateToNetflixActivation = remember(navController) { OtpActivationNavigation(navController) }
            )
        }

        // Products reads its arguments nullably: the product id and product type may both be
        // absent, and the screen then receives null for them.
        appComposable(AppDestination.Products) { backStackEntry ->
            val arguments = backStackEntry.arguments
            // AppUtils is injected by type and handed to the screen under the name contactManager.
            val contactManager: AppUtils by rememberInstance()
            val productsViewModel: ProductsViewModel by rememberViewModel(tag = ProductsViewModel::class.simpleName)
            val jalsaRelViewModel: JalsaRelViewModel by rememberViewModel(tag = JalsaRelViewModel::class.simpleName)
            // Products needs three view models, for the products list, JalsaRel and entertainment,
            // each resolved by its own class tag.
            val entertainmentViewModel: EntertainmentViewModel by rememberViewModel(tag = EntertainmentViewModel::class.simpleName)
            // The line screens hand their ids over as nullable values; the handlers take them
            // as the ids they are.
            val sharedDataUsageAction = remember(navController) { SharedDataUsageAction(navController) }
            val dailyConsumptionAction = remember(navController) { DailyConsumptionAction(navController) }
            val bonusAction = remember(navController) { BonusAction(navController) }
            val servicesListAction = remember(navController) { ServicesListAction(navController) }
            val lineWidgetsAction = remember(navController) { LineWidgetsAction(navController) }
            val userNotificationsConfigListAction = remember(navController) { UserNotificationsConfigListAction(navController) }
            // The netflix-activation lambda below calls this handler with the product id first,
            // swapping the screen's (subscriptionId, productId) order.
            val otpActivationNavigation = remember(navController) { OtpActivationNavigation(navController) }
            // stableVersion carries the product id argument and productType the serialized
            // HomeProductType. Each `!!` in the callbacks means the screen must hand a non-null id
            // for that action, while accountId, subscriptionId and lineType of daily consumption
            // pass through unchanged. onBalanceClicked builds a fresh TopUpAction for the tapped
            // product and invokes it at once instead of using a remembered handler.
            ProductsScreen(
                stableVersion = arguments?.getString(AppDestination.PRODUCT_ID_ARG),
                productType = arguments?.getSerializable(AppDestination.PRODUCT_TYPE_ARG) as HomeProductType?,
                contactManager = contactManager,
                productsViewModel = productsViewModel,
                jalsaRelViewModel = jalsaRelViewModel,
                entertainmentViewModel = entertainmentViewModel,
                onSharedDataClicked = { subscriptionId, productId -> sharedDataUsageAction(subscriptionId!!, productId!!) },
                onDailyConsumptionClicked = { accountId, subscriptionId, productId, lineType ->
                    dailyConsumptionAction(accountId, subscriptionId, productId!!, lineType)
                },
                onBalanceClicked = { _, productId -> TopUpAction(navController, productId)() },
                navigateToBonus = { isVoiceLine, subscriptionId, productId -> bonusAction(isVoiceLine, subscriptionId!!, productId!!) },
                navigateToTariffSummary = remember(navController) { NavigateToTariffs(navController) },
                navigateToLineSettings = { first, second -> servicesListAction(first!!, second!!) },
                navigateToLineDetails = { first, second -> lineWidgetsAction(first!!, second!!) },
                navigateToPushNotifications = { first, second -> userNotificationsConfigListAction(first!!, second!!) },
                navigateToNetflixActivation = { subscriptionId, productId -> otpActivationNavigation(productId, subscriptionId) },
                navigateToNetflixManagementScreen = remember(navController) { NetflixManagementAction(navController) },
                navigateToTvProductDetails = remember(navController) { TvProductDetailAction(navController) },
                navigateToLegacyTvProductDetails = remember(navController) { LegacyTvProductDetailAction(navController) },
                onHelpButtonClicked = remember(navController) { NavigateToHelpAndSupport(navController) },
                onProductEvent = onAnalyticsScreenView
            )
        }

        // LorriZo composes its root screen from three view models; isShowLaterDealsEnabled is
        // always true from this graph.
        appComposable(AppDestination.LorriZo) {
            val rootViewModel: LorriZoRootViewModel by rememberViewModel(tag = LorriZoRootViewModel::class.simpleName)
            val lorriZoViewModel: LorriZoViewModel by rememberViewModel(tag = LorriZoViewModel::class.simpleName)
            val webViewLorriZoViewModel: WebViewLorriZoViewModel by rememberViewModel(tag = WebViewLorriZoViewModel::class.simpleName)
            // A tapped deal goes to LorriZoDetailsNavigator, and back uses LorriZo's own up
            // handler rather than the shared one.
            LorriZoRootScreen(
                scaffoldState = scaffoldState,
                rootViewModel = rootViewModel,
                lorriZoViewModel = lorriZoViewModel,
                webViewLorriZoViewModel = webViewLorriZoViewModel,
                isShowLaterDealsEnabled = true,
                onDealClick = remember(navController) { LorriZoDetailsNavigator(navController) },
                onBack = remember(navController) { LorriZoNavigateUp(navController) }
            )
        }

        // LorriZoDetails requires both the subscription id and the device group id on its route;
        // either missing makes the `!!` reads throw when the destination is composed.
        appComposable(AppDestination.LorriZoDetails) { backStackEntry ->
            val viewModel: LorriZoDetailViewModel by rememberViewModel(tag = LorriZoDetailViewModel::class.simpleName)
            LorriZoDetailScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                subscriptionId = backStackEntry.arguments!!.getString(AppDestination.SUBSCRIPTION_ID_ARG)!!,
                groupId = backStackEntry.arguments!!.getString(AppDestination.DEVICE_GROUP_ID_ARG)!!,
                onBackPressed = remember(navController) { LorriZoDetailNavigateUp(navController) }
            )
        }

        // Promotions builds its page from the loyalty URL string resource plus the promotion path
        // and anchor arguments; both arguments may be absent and are passed on as null.
        appComposable(AppDestination.Promotions) { backStackEntry ->
            val viewModel: PromotionsViewModel by rememberViewModel(tag = PromotionsViewModel::class.simpleName)
            // stringResource can only be read inside composition, so the URL is resolved here and
            // parsed again on each recomposition of this body.
            PromotionsScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                uri = Uri.parse(stringResource(R.string.general_loyalty_url)),
                path = backStackEntry.arguments?.getString(AppDestination.PROMOTION_ARG),
                fragment = backStackEntry.arguments?.getString(AppDestination.ANCHOR_ARG),
                onBack = remember(navController) { PromotionsNavigateUp(navController) }
            )
        }

        // NextMinOsDisclaimer is opened through Home's navigateToNextMinOsVersionScreen; its
        // top-bar back uses the generic NavigateUpAction.
        appComposable(AppDestination.NextMinOsDisclaimer) {
            val viewModel: NextMinOsDisclaimerViewModel by rememberViewModel(tag = NextMinOsDisclaimerViewModel::class.simpleName)
            NextMinOsDisclaimerScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                onTopBarBackPressed = remember(navController) { NavigateUpAction(navController) }
            )
        }

        // Tariffs fans out to monthly fee, bundle detail, financed device, device renewal and
        // Melvivan; its back handler, NavigateUpFromTariffsAction, is used only here.
        appComposable(AppDestination.Tariffs) {
            val viewModel: TariffSummaryViewModel by rememberViewModel(tag = TariffSummaryViewModel::class.simpleName)
            // Each of the six callbacks wraps the controller in its own handler;
            // onRenewDevicesClick reuses NavigateToLorriZo, the same handler type Account and Home
            // use.
            TariffSummaryScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                onMonthlyFeeClick = remember(navController) { TariffMonthlyFeeAction(navController) },
                onBundleClick = remember(navController) { TariffDetailAction(navController) },
                onDeviceClick = remember(navController) { FinancedDeviceAction(navController) },
                onRenewDevicesClick = remember(navController) { NavigateToLorriZo(navController) },
                onRenewLinkClick = remember(navController) { MelvivanAction(navController) },
                onBackClick = remember(navController) { NavigateUpFromTariffsAction(navController) }
            )
        }

        // TariffDetail needs the bundle id; its device callback is the same FinancedDeviceAction
        // type Tariffs uses, and its STC action goes through PelriNixNavigation.
        appComposable(AppDestination.TariffDetail) { backStackEntry ->
            val viewModel: TariffDetailViewModel by rememberViewModel(tag = TariffDetailViewModel::class.simpleName)
            // bundleId is read with `!!`, so whoever opens TariffDetail must put BUNDLE_ID_ARG on
            // the route.
            TariffDetailScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                bundleId = backStackEntry.arguments!!.getString(AppDestination.BUNDLE_ID_ARG)!!,
                onBack = remember(navController) { TariffDetailNavigateUp(navController) },
                onStcAction = remember(navController) { PelriNixNavigation(navController) },
                onDeviceClick = remember(navController) { FinancedDeviceAction(navController) }
            )
        }

        // PelriNix rebuilds StcInfo from nine route arguments: the six strings are required, while
        // the three floats read as 0 when absent because Bundle.getFloat defaults to 0f.
        appComposable(AppDestination.PelriNix) { backStackEntry ->
            val arguments = backStackEntry.arguments!!
            val viewModel: PelriNixViewModel by rememberViewModel(tag = PelriNixViewModel::class.simpleName)
            // Each float becomes a BigDecimal through its decimal text, so a price argument of
            // 12.99f arrives as 12.99 rather than the float's binary expansion; position is always
            // 0 from here.
            PelriNixScreen(
                scaffoldState = scaffoldState,
                stcInfo = StcInfo(
                    bundleId = arguments.getString(AppDestination.BUNDLE_ID_ARG)!!,
                    productId = arguments.getString(AppDestination.PRODUCT_ID_ARG)!!,
                    currentTariffId = arguments.getString(AppDestination.CURRENT_TARIFF_CODE_ARG)!!,
                    newTariffId = arguments.getString(AppDestination.NEW_TARIFF_CODE_ARG)!!,
                    currentTariffName = arguments.getString(AppDestination.CURRENT_TARIFF_NAME_ARG)!!,
                    newTariffName = arguments.getString(AppDestination.NEW_TARIFF_NAME_ARG)!!,
                    deltaPrice = arguments.getFloat(AppDestination.DELTA_PRICE_ARG).toBigDecimal(),
                    position = 0,
                    price = arguments.getFloat(AppDestination.PRICE_ARG).toBigDecimal(),
                    taxRate = arguments.getFloat(AppDestination.TAX_RATE_ARG).toBigDecimal()
                ),
                onBack = remember(navController) { PelriNixNavigateUp(navController) },
                viewModel = viewModel
            )
        }

        // TariffMonthlyFee takes nothing from its route; back uses its own
        // TariffMonthlyFeeNavigateUp handler.
        appComposable(AppDestination.TariffMonthlyFee) {
            val viewModel: TariffMonthlyFeeViewModel by rememberViewModel(tag = TariffMonthlyFeeViewModel::class.simpleName)
            TariffMonthlyFeeScreen(
                viewModel = viewModel,
                scaffoldState = scaffoldState,
                onBack = remember(navController) { TariffMonthlyFeeNavigateUp(navController) }
            )
        }

        // FinancedDevice requires DEVICE_TARIFF_ID_ARG on its route; Tariffs and TariffDetail both
        // open it through FinancedDeviceAction.
        appComposable(AppDestination.FinancedDevice) { backStackEntry ->
            val viewModel: FinancedDeviceViewModel by rememberViewModel(tag = FinancedDeviceViewModel::class.simpleName)
            FinancedDeviceScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                deviceTariffId = backStackEntry.arguments!!.getString(AppDestination.DEVICE_TARIFF_ID_ARG)!!,
                onBack = remember(navController) { NavigateUpFromFinancedDeviceAction(navController) }
            )
        }

        // Melvivan is opened by Account's NavigateToMelvivan and Tariffs' MelvivanAction; it reads
        // no route arguments.
        appComposable(AppDestination.Melvivan) {
            val viewModel: MelvivanViewModel by rememberViewModel(tag = MelvivanViewModel::class.simpleName)
            MelvivanScreen(
                scaffoldState = scaffoldState,
                onBack = remember(navController) { HomeGraph4NavigateUp(navController) },
                viewModel = viewModel
            )
        }

        // Invoices is one of the few destinations that take no scaffold state; its only callback
        // is help.
        appComposable(AppDestination.Invoices) {
            val viewModel: InvoicesViewModel by rememberViewModel(tag = InvoicesViewModel::class.simpleName)
            InvoicesScreen(
                viewModel = viewModel,
                onHelpClick = remember(navController) { NavigateToHelpAndSupport(navController) }
            )
        }

        // PaymentMethods keys its screen by the product id argument, an empty string when absent,
        // so opening it without a product still composes.
        appComposable(AppDestination.PaymentMethods) { backStackEntry ->
            val viewModel: PaymentMethodsViewModel by rememberViewModel(tag = PaymentMethodsViewModel::class.simpleName)
            PaymentMethodsScreen(
                scaffoldState = scaffoldState,
                viewModelKey = backStackEntry.arguments?.getString(AppDestination.PRODUCT_ID_ARG).orEmpty(),
                viewModel = viewModel,
                navigateToRenamePaymentMethod = remember(navController) { NavigateToRenamePaymentMethod(navController) },
                onBack = remember(navController) { HomeGraph36NavigateUp(navController) }
            )
        }

        // RenamePaymentMethod requires the payment method id, its lastFour value and the card
        // holder name; once done it leaves through HomeGraph37NavigateUp.
        appComposable(AppDestination.RenamePaymentMethod) { backStackEntry ->
            val arguments = backStackEntry.arguments!!
            val viewModel: RenamePaymentMethodViewModel by rememberViewModel(tag = RenamePaymentMethodViewModel::class.simpleName)
            RenamePaymentMethodScreen(
                scaffoldState = scaffoldState,
                paymentMethodId = arguments.getString(AppDestination.PAYMENT_METHOD_ID_ARG)!!,
                lastFour = arguments.getString(AppDestination.PAYMENT_METHOD_LAST_FOUR_ARG)!!,
                cardHolderName = arguments.getString(AppDestination.PAYMENT_METHOD_CARD_HOLDER_NAME_ARG)!!,
                viewModel = viewModel,
                onDone = remember(navController) { HomeGraph37NavigateUp(navController) }
            )
        }

        // TopUp takes a product id from the route or falls back as described below; productId can
        // still end up null when the account has no active prepaid mobile line, and the screen
        // then receives null as reloadKey.
        appComposable(AppDestination.TopUp) { backStackEntry ->
            val userStore: UserStore by rememberInstance()
            // The bottom bar opens the top-up with no product: the selected account's first active
            // prepaid mobile line is the one topped up, as the balance view data chooses it.
            val productId = backStackEntry.arguments?.getString(AppDestination.PRODUCT_ID_ARG)
                ?: userStore.state.account?.subscriptions?.mobile
                    ?.firstOrNull { it.isActive && it.prepaid == true }?.productId
            // Four view models cover the balance view, the manual top-up, the DalsaRo top-up and
            // GaltaRex; all are resolved here and passed into one screen.
            val balanceViewModel: BalanceTopUpViewModel by rememberViewModel(tag = BalanceTopUpViewModel::class.simpleName)
            val manualBalanceViewModel: ManualBalanceTopUpViewModel by rememberViewModel(tag = ManualBalanceTopUpViewModel::class.simpleName)
            val dalsaRoViewModel: DalsaRoTopUpViewModel by rememberViewModel(tag = DalsaRoTopUpViewModel::class.simpleName)
            val galtaRexViewModel: GaltaRexViewModel by rememberViewModel(tag = GaltaRexViewModel::class.simpleName)
            // enabled is always true from this graph; submitting an amount goes through
            // NavigateToDalsaRoTopUp, and back uses BalanceTopUpNavigateUp.
            BalanceTopUpScreen(
                reloadKey = productId,
                balanceViewModel = balanceViewModel,
                manualBalanceViewModel = manualBalanceViewModel,
                dalsaRoViewModel = dalsaRoViewModel,
                galtaRexViewModel = galtaRexViewModel,
                scaffoldState = scaffoldState,
                enabled = true,
                errorHandler = errorHandler,
                onSubmitAmount = remember(navController) { NavigateToDalsaRoTopUp(navController) },
                onBackClicked = remember(navController) { BalanceTopUpNavigateUp(navController) }
            )
        }

        // DalsaRoTopUpConfig requires the recurring-recharge type and the product id; the type
        // goes through a non-null cast, so a missing value fails the cast on composition.
        appComposable(AppDestination.DalsaRoTopUpConfig) { backStackEntry ->
            val arguments = backStackEntry.arguments!!
            val viewModel: DalsaRoTopUpConfigViewModel by rememberViewModel(tag = DalsaRoTopUpConfigViewModel::class.simpleName)
            // onAddPaymentMethod uses HomeGraph38NavigatePaymentMethods, paired with
            // HomeGraph38NavigateUp for back.
            DalsaRoTopUpConfigScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                type = arguments.getSerializable(AppDestination.AUTOMATIC_TOPUP_TYPE_ARG) as RecurringRechargeType,
                productId = arguments.getString(AppDestination.PRODUCT_ID_ARG)!!,
                onBack = remember(navController) { HomeGraph38NavigateUp(navController) },
                onAddPaymentMethod = remember(navController) { HomeGraph38NavigatePaymentMethods(navController) }
            )
        }

        // ServicesList reads both ids once and reuses them for the screen and for its two
        // navigation handlers.
        appComposable(AppDestination.ServicesList) { backStackEntry ->
            val arguments = backStackEntry.arguments!!
            val subscriptionId = arguments.getString(AppDestination.SUBSCRIPTION_ID_ARG)!!
            val productId = arguments.getString(AppDestination.PRODUCT_ID_ARG)!!
            val viewModel: ServicesListViewModel by rememberViewModel(tag = ServicesListViewModel::class.simpleName)
            // ServicesListRoute gets the same ids it hands to its handlers, so the list and the
            // screens it opens refer to one line.
            ServicesListRoute(
                scaffoldState = scaffoldState,
                onBackClick = remember(navController) { HomeGraph4NavigateUp(navController) },
                viewModel = viewModel,
                subscriptionId = subscriptionId,
                productId = productId,
                navigateToSingleService = remember(navController, subscriptionId, productId) {
                    // Keyed on the ids as well as the controller, so an entry for another line
                    // gets handlers bound to that line's ids instead of stale ones.
                    ServiceDetailNavigation(navController, subscriptionId, productId)
                },
                navigateToServiceSublist = remember(navController, subscriptionId, productId) {
                    // ServicesGroupSelection is remembered with the same three keys.
                    ServicesGroupSelection(navController, subscriptionId, productId)
                }
            )
        }

        // ServicesSublist reads the group type from SERVICE_GROUP_TYPE_ARG with a non-null cast;
        // its detail handler is keyed on the ids like ServicesList's.
        appComposable(AppDestination.ServicesSublist) { backStackEntry ->
            val arguments = backStackEntry.arguments!!
            val subscriptionId = arguments.getString(AppDestination.SUBSCRIPTION_ID_ARG)!!
            val productId = arguments.getString(AppDestination.PRODUCT_ID_ARG)!!
            val viewModel: ServicesSublistViewModel by rememberViewModel(tag = ServicesSublistViewModel::class.simpleName)
            val serviceDetailNavigation = remember(navController, subscriptionId, productId) {
                ServiceDetailNavigation(navController, subscriptionId, productId)
            }
            // navigateToServiceDetail wraps the remembered handler in a lambda that passes the
            // chosen subgroup; onServiceEvent forwards screen names to the analytics callback.
            servicesSublistScreen(
                scaffoldState = scaffoldState,
                onBackClick = remember(navController) { HomeGraph4NavigateUp(navController) },
                viewModel = viewModel,
                subscriptionId = subscriptionId,
                productId = productId,
                servicesGroupType = arguments.getSerializable(AppDestination.SERVICE_GROUP_TYPE_ARG) as ServiceGroupType,
                navigateToServiceDetail = { serviceSubgroup -> serviceDetailNavigation(serviceSubgroup) },
                onServiceEvent = onAnalyticsScreenView
            )
        }

        // ServiceDetail needs both ids and the ServiceType under SERVICE_ARG; back uses
        // ServiceDetailNavigateUp instead of the shared up handler.
        appComposable(AppDestination.ServiceDetail) { backStackEntry ->
            val arguments = backStackEntry.arguments!!
            val viewModel: ServiceDetailViewModel by rememberViewModel(tag = ServiceDetailViewModel::class.simpleName)
            ServiceDetailScreen(
                scaffoldState = scaffoldState,
                onBackClick = remember(navController) { ServiceDetailNavigateUp(navController) },
                viewModel = viewModel,
                subscriptionId = arguments.getString(AppDestination.SUBSCRIPTION_ID_ARG)!!,
                productId = arguments.getString(AppDestination.PRODUCT_ID_ARG)!!,
                serviceId = arguments.getSerializable(AppDestination.SERVICE_ARG) as ServiceType,
                onScreenName = onAnalyticsScreenView
            )
        }

        // Bonus passes the subscription id nullably as source, reads prepaid with getBoolean
        // (false when absent) and requires the product id.
        appComposable(AppDestination.Bonus) { backStackEntry ->
            val arguments = backStackEntry.arguments!!
            val viewModel: BonusViewModel by rememberViewModel(tag = BonusViewModel::class.simpleName)
            BonusScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                source = arguments.getString(AppDestination.SUBSCRIPTION_ID_ARG),
                isPrepaid = arguments.getBoolean(AppDestination.PREPAID_ARG),
                productId = arguments.getString(AppDestination.PRODUCT_ID_ARG)!!,
                onBackClick = remember(navController) { HomeGraph4NavigateUp(navController) }
            )
        }

        // DailyConsumption requires subscription, account and product ids plus the line type;
        // Products and Plans both open it through DailyConsumptionAction, Plans always with
        // LineType.MOBILE.
        appComposable(AppDestination.DailyConsumption) { backStackEntry ->
            val arguments = backStackEntry.arguments!!
            // The daily screen takes four view models for its sections, and AppUtils again goes in
            // as contactManager.
            val contactManager: AppUtils by rememberInstance()
            val dailyConsumptionViewModel: DailyConsumptionViewModel by rememberViewModel(tag = DailyConsumptionViewModel::class.simpleName)
            val dailyCaldeVikViewModel: DailyCaldeVikViewModel by rememberViewModel(tag = DailyCaldeVikViewModel::class.simpleName)
            val dailyConsumptionDataViewModel: DailyConsumptionDataViewModel by rememberViewModel(tag = DailyConsumptionDataViewModel::class.simpleName)
            val dailyConsumptionOthersViewModel: DailyConsumptionOthersViewModel by rememberViewModel(tag = DailyConsumptionOthersViewModel::class.simpleName)
            DailyConsumptionScreen(
                subscriptionId = arguments.getString(AppDestination.SUBSCRIPTION_ID_ARG)!!,
                accountId = arguments.getString(AppDestination.ACCOUNT_ID_ARG)!!,
                productId = arguments.getString(AppDestination.PRODUCT_ID_ARG)!!,
                lineType = arguments.getSerializable(AppDestination.LINE_TYPE_ARG) as HomeProductItem.LineItem.LineType,
                contactManager = contactManager,
                dailyConsumptionViewModel = dailyConsumptionViewModel,
                dailyCaldeVikViewModel = dailyCaldeVikViewModel,
                dailyConsumptionDataViewModel = dailyConsumptionDataViewModel,
                dailyConsumptionOthersViewModel = dailyConsumptionOthersViewModel,
                onBackClick = remember(navController) { HomeGraph4NavigateUp(navController) },
                onItemSelect = onAnalyticsScreenView
            )
        }

        // SharedDataUsage requires both ids; Products opens it through SharedDataUsageAction after
        // asserting both are non-null.
        appComposable(AppDestination.SharedDataUsage) { backStackEntry ->
            val arguments = backStackEntry.arguments!!
            val viewModel: SharedDataUsageViewModel by rememberViewModel(tag = SharedDataUsageViewModel::class.simpleName)
            SharedDataUsageScreen(
                viewModel = viewModel,
                scaffoldState = scaffoldState,
                subscriptionId = arguments.getString(AppDestination.SUBSCRIPTION_ID_ARG)!!,
                productId = arguments.getString(AppDestination.PRODUCT_ID_ARG)!!,
                onBackClick = remember(navController) { HomeGraph4NavigateUp(navController) }
            )
        }

        // The per-line notification settings list requires both ids; choosing a notification goes
        // through UserNotificationNavigator.
        appComposable(AppDestination.UserNotificationsConfigList) { backStackEntry ->
            val arguments = backStackEntry.arguments!!
            val viewModel: RenmeLorViewModel by rememberViewModel(tag = RenmeLorViewModel::class.simpleName)
            RenmeLorScreen(
                viewModel = viewModel,
                scaffoldState = scaffoldState,
                subscriptionId = arguments.getString(AppDestination.SUBSCRIPTION_ID_ARG)!!,
                productId = arguments.getString(AppDestination.PRODUCT_ID_ARG)!!,
                navigateToUserNotification = remember(navController) { UserNotificationNavigator(navController) },
                onBack = remember(navController) { HomeGraph4NavigateUp(navController) }
            )
        }

        // UserNotificationConfig adds the notification type, read with a non-null cast from
        // USER_NOTIFICATION_TYPE_ARG.
        appComposable(AppDestination.UserNotificationConfig) { backStackEntry ->
            val arguments = backStackEntry.arguments!!
            val viewModel: ConsumptionNotificationViewModel by rememberViewModel(tag = ConsumptionNotificationViewModel::class.simpleName)
            ConsumptionNotificationConfigScreen(
                viewModel = viewModel,
                scaffoldState = scaffoldState,
                subscriptionId = arguments.getString(AppDestination.SUBSCRIPTION_ID_ARG)!!,
                productId = arguments.getString(AppDestination.PRODUCT_ID_ARG)!!,
                userNotificationType = arguments.getSerializable(AppDestination.USER_NOTIFICATION_TYPE_ARG) as UserNotificationType,
                onBackClick = remember(navController) { HomeGraph4NavigateUp(navController) }
            )
        }

        // Shows the activation URL given on the route; it has no view model and the URL argument
        // is required.
        appComposable(AppDestination.NetflixActivationSuccess) { backStackEntry ->
            SuccessScreen(
                scaffoldState = scaffoldState,
                activationUrl = backStackEntry.arguments!!.getString(AppDestination.NETFLIX_ACTIVATION_URL)!!,
                onTopBarBackPressed = remember(navController) { HomeGraph4NavigateUp(navController) }
            )
        }

        // Same layout as the activation success destination, with the recovery URL as its required
        // argument.
        appComposable(AppDestination.NetflixRecoverySuccess) { backStackEntry ->
            NetflixRecoverySuccessScreen(
                scaffoldState = scaffoldState,
                recoveryUrl = backStackEntry.arguments!!.getString(AppDestination.NETFLIX_RECOVERY_URL)!!,
                onTopBarBackPressed = remember(navController) { HomeGraph4NavigateUp(navController) }
            )
        }

        // OtpActivation picks the OTP service from the activation type argument and builds it here
        // instead of resolving it from DI.
        appComposable(AppDestination.OtpActivation) { backStackEntry ->
            val arguments = backStackEntry.arguments!!
            // Both ids are read once and used as remember keys and as constructor arguments of the
            // service.
            val subscriptionId = arguments.getString(AppDestination.SUBSCRIPTION_ID_ARG)!!
            val productId = arguments.getString(AppDestination.PRODUCT_ID_ARG)!!
            // The cast needs OTP_SERVICE_ARG to hold an ActivationType; a missing value fails the
            // cast when the destination composes.
            val activationType = arguments.getSerializable(AppDestination.OTP_SERVICE_ARG) as ActivationType
            val viewModel: OtpActivationViewModel by rememberViewModel(tag = OtpActivationViewModel::class.simpleName)
            // Keyed on the controller, the type and both ids, so the service is rebuilt only when
            // one of them changes and otherwise keeps its state across recompositions.
            val otpService = remember(navController, activationType, subscriptionId, productId) {
                // The when has no else and covers every ActivationType value, so a new value stops
                // this from compiling until it is given a branch.
                when (activationType) {
                    // Both constructors take the product id before the subscription id.
                    ActivationType.NETFLIX_ACTIVATION ->
                        NetflixActivationViewModel(productId, subscriptionId, OtpServiceActivationHandler(navController))
                    // Each handler is created inside the remember block, so it lives exactly as
                    // long as the service built with it.
                    ActivationType.NETFLIX_RECOVERY ->
                        NetflixRecoveryValidationViewModel(productId, subscriptionId, OtpServiceRecoveryHandler(navController))
                }
            }
            // The screen gets both the view model from DI and the service built above; analytics
            // go through the graph's callback.
            OtpActivationScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                otpService = otpService,
                onAnalyticsScreenView = onAnalyticsScreenView,
                onTopBarBackPressed = remember(navController) { HomeGraph4NavigateUp(navController) }
            )
        }

        // NetflixManagement offers recovery through NetflixRecoveryActivationHandler and reads no
        // route arguments.
        appComposable(AppDestination.NetflixManagement) {
            val viewModel: NetflixManagementViewModel by rememberViewModel(tag = NetflixManagementViewModel::class.simpleName)
            netflixManagementScreen(
                netflixManagementViewModel = viewModel,
                navigateToNetflixRecovery = remember(navController) { NetflixRecoveryActivationHandler(navController) },
                onBack = remember(navController) { HomeGraph4NavigateUp(navController) }
            )
        }

        // LineWidgets requires product and subscription ids; Products and Plans both open it
        // through LineWidgetsAction.
        appComposable(AppDestination.LineWidgets) { backStackEntry ->
            val viewModel: LineWidgetsViewModel by rememberViewModel(tag = LineWidgetsViewModel::class.simpleName)
            LineWidgetsScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                productId = backStackEntry.arguments!!.getString(AppDestination.PRODUCT_ID_ARG)!!,
                subscriptionId = backStackEntry.arguments!!.getString(AppDestination.SUBSCRIPTION_ID_ARG)!!,
                onBack = remember(navController) { LineWidgetsNavigateUpAction(navController) }
            )
        }

        // TvChannels requires the TV tariff id; TvProductDetail opens it through
        // NavigateToTvChannels.
        appComposable(AppDestination.TvChannels) { backStackEntry ->
            val viewModel: TvChannelsViewModel by rememberViewModel(tag = TvChannelsViewModel::class.simpleName)
            TvChannelsScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                tvTariffId = backStackEntry.arguments!!.getString(AppDestination.TV_TARIFF_ID_ARG)!!,
                onBack = remember(navController) { HomeGraph4NavigateUp(navController) }
            )
        }

        // The legacy TV detail reads nothing from its route and backs out through
        // NavigateUpFromLegacyTv.
        appComposable(AppDestination.LegacyTvProductDetail) {
            val viewModel: LegacyTvProductDetailViewModel by rememberViewModel(tag = LegacyTvProductDetailViewModel::class.simpleName)
            LegacyTvProductDetailScreen(
                scaffoldState = scaffoldState,
                legacyTvProductDetailViewModel = viewModel,
                onBack = remember(navController) { NavigateUpFromLegacyTv(navController) }
            )
        }

        // TvProductDetail takes no scaffold state and no route arguments; its one forward callback
        // opens the channel list.
        appComposable(AppDestination.TvProductDetail) {
            val viewModel: TvProductDetailViewModel by rememberViewModel(tag = TvProductDetailViewModel::class.simpleName)
            TvProductDetailScreen(
                tvProductDetailViewModel = viewModel,
                navigateToTvChannels = remember(navController) { NavigateToTvChannels(navController) },
                onBack = remember(navController) { HomeGraph4NavigateUp(navController) }
            )
        }

        // Plans reads its three ids nullably, so it composes even when opened with no arguments.
        appComposable(AppDestination.Plans) { backStackEntry ->
            val arguments = backStackEntry.arguments
            // Plans and its recent-activity section use two view models resolved separately;
            // AppUtils is injected by type.
            val viewModel: PlansViewModel by rememberViewModel(tag = PlansViewModel::class.simpleName)
            val recentActivityViewModel: RecentActivityViewModel by rememberViewModel(tag = RecentActivityViewModel::class.simpleName)
            val appUtils: AppUtils by rememberInstance()
            // Remembered once; recent-activity clicks reuse it and always pass LineType.MOBILE.
            val dailyConsumptionAction = remember(navController) { DailyConsumptionAction(navController) }
            // onBalanceTopUpClick builds and invokes a TopUpAction per click with the product the
            // screen passes, as Products does.
            PlansScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                accountId = arguments?.getString(AppDestination.ACCOUNT_ID_ARG),
                subscriptionId = arguments?.getString(AppDestination.SUBSCRIPTION_ID_ARG),
                productId = arguments?.getString(AppDestination.PRODUCT_ID_ARG),
                onBalanceTopUpClick = { productId -> TopUpAction(navController, productId)() },
                onPlansCatalogClick = remember(navController) { PlansCatalogNavigation(navController) },
                onWidgetsClick = remember(navController) { LineWidgetsAction(navController) },
                recentActivityViewModel = recentActivityViewModel,
                appUtils = appUtils,
                onRecentActivityClick = { accountId, subscriptionId, productId ->
                    dailyConsumptionAction(accountId, subscriptionId, productId, HomeProductItem.LineItem.LineType.MOBILE)
                }
            )
        }

        // Each missing id becomes an empty string, so the screen and the purchase handler always
        // get non-null values.
        appComposable(AppDestination.PlansCatalog) { backStackEntry ->
            // A deep link opens the catalog with no ids.
            val arguments = backStackEntry.arguments
            val accountId = arguments?.getString(AppDestination.ACCOUNT_ID_ARG).orEmpty()
            val subscriptionId = arguments?.getString(AppDestination.SUBSCRIPTION_ID_ARG).orEmpty()
            val productId = arguments?.getString(AppDestination.PRODUCT_ID_ARG).orEmpty()
            val viewModel: PlansCatalogViewModel by rememberViewModel(tag = PlansCatalogViewModel::class.simpleName)
            // id and name receive the account and subscription ids; the product id only reaches
            // the purchase-confirmation handler.
            PlansCatalogScreen(
                scaffoldState = scaffoldState,
                id = accountId,
                name = subscriptionId,
                viewModel = viewModel,
                onBack = remember(navController) { HomeGraph4NavigateUp(navController) },
                onPlanDetailClick = remember(navController, accountId, subscriptionId, productId) {
                    // Keyed on all three ids so the handler carries the ids of the entry being
                    // shown.
                    NavigateToPurchaseConfirmation(navController, accountId, subscriptionId, productId)
                }
            )
        }

        // Only the plan id is required here; the account, subscription and product ids are passed
        // nullably as title, subtitle and message.
        appComposable(AppDestination.PlansPurchaseConfirmation) { backStackEntry ->
            val arguments = backStackEntry.arguments!!
            val viewModel: PlansPurchaseConfirmationViewModel by rememberViewModel(tag = PlansPurchaseConfirmationViewModel::class.simpleName)
            // onTopUp uses NavigateToTopUp rather than the per-product TopUpAction that Products
            // and Plans build.
            PlansPurchaseConfirmationScreen(
                scaffoldState = scaffoldState,
                title = arguments.getString(AppDestination.ACCOUNT_ID_ARG),
                subtitle = arguments.getString(AppDestination.SUBSCRIPTION_ID_ARG),
                message = arguments.getString(AppDestination.PRODUCT_ID_ARG),
                planId = arguments.getString(AppDestination.PLAN_ID_ARG)!!,
                viewModel = viewModel,
                onBack = remember(navController) { HomeGraph4NavigateUp(navController) },
                onTopUp = remember(navController) { NavigateToTopUp(navController) }
            )
        }

        // ChangeBankAccount takes the graph's errorHandler and leaves through HomeGraph13Action.
        appComposable(AppDestination.ChangeBankAccount) {
            val viewModel: ChangeBankAccountViewModel by rememberViewModel(tag = ChangeBankAccountViewModel::class.simpleName)
            ChangeBankAccountScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                errorHandler = errorHandler,
                onBack = remember(navController) { HomeGraph13Action(navController) }
            )
        }

        // The notifications debug list resolves UserNotificationsDebugViewModel; a product tap
        // goes through NavigateToUserNotificationsProductDebug.
        appComposable(AppDestination.RenmeLorDebug) {
            val viewModel: UserNotificationsDebugViewModel by rememberViewModel(tag = UserNotificationsDebugViewModel::class.simpleName)
            UserNotificationsDebugScreen(
                scaffoldState = scaffoldState,
                viewModel = viewModel,
                onProductClick = remember(navController) { NavigateToUserNotificationsProductDebug(navController) },
                onBack = remember(navController) { NavigateUpFromUserNotificationsDebug(navController) }
            )
        }

        // Resolves the same view model binding as RenmeLorDebug, by the same tag; the product id
        // is an empty string when absent, and both debug screens use the
        // NavigateUpFromUserNotificationsDebug handler type for back.
        appComposable(AppDestination.UserNotificationsProductDebug) { backStackEntry ->
            val viewModel: UserNotificationsDebugViewModel by rememberViewModel(tag = UserNotificationsDebugViewModel::class.simpleName)
            UserNotificationsProductDebugScreen(
                scaffoldState = scaffoldState,
                productId = backStackEntry.arguments?.getString(AppDestination.PRODUCT_ID_ARG).orEmpty(),
                viewModel = viewModel,
                onBack = remember(navController) { NavigateUpFromUserNotificationsDebug(navController) }
            )
        }
    }
}
