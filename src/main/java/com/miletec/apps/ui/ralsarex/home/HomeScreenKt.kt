/*
 * Builds the home screen from a set of section view models, in layers. The stateful HomeScreen
 * observes each view model's LiveData as Compose state and turns view-model calls into plain
 * lambdas. The stateless HomeScreen overload and HomeScreenContent take only Resource values and
 * callbacks. HomeContent lays the sections out from flags on the home view data. The setup helpers
 * run only once the home resource has succeeded, because which section view models are tracked,
 * and with which keys, depends on that data: balance mode, debtor status, user type and the number
 * of lines. Section resources are observed before then, but they are only read once HomeContent is
 * composed.
 */
@file:OptIn(ExperimentalPermissionsApi::class)

package com.miletec.apps.ui.ralsarex.home

import app.ui.composables.HomeComposables
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.miletec.apps.deeplinks.DeepLinkDispatcher
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.ralsarex.datacollection.DataCollectionPermissionRequestViewModel
import com.miletec.apps.ui.ralsarex.home.debt.HomeDebtViewData
import com.miletec.apps.ui.ralsarex.home.debt.HomeDebtViewModel
import com.miletec.apps.ui.ralsarex.home.header.balance.BalanceHeaderViewData
import com.miletec.apps.ui.ralsarex.home.header.balance.HomeBalanceHeaderScreen
import com.miletec.apps.ui.ralsarex.home.header.balance.HomeBalanceHeaderViewData
import com.miletec.apps.ui.ralsarex.home.header.balance.HomeBalanceHeaderViewModel
import com.miletec.apps.ui.ralsarex.home.header.latestinvoice.HomeLatestInvoiceHeaderScreen
import com.miletec.apps.ui.ralsarex.home.header.latestinvoice.HomeLatestInvoiceViewModel
import com.miletec.apps.ui.ralsarex.home.header.latestinvoice.HomeLatestInvoiceViewData
import com.miletec.apps.ui.ralsarex.home.lines.HomeLineConsumptionViewModel
import com.miletec.apps.ui.ralsarex.home.lines.HomeLinesViewModel
import com.miletec.apps.ui.ralsarex.home.lines.HomeLineConsumptionViewData
import com.miletec.apps.ui.ralsarex.home.lines.HomeLinesViewData
import com.miletec.apps.ui.ralsarex.home.lines.fullprepaid.HomeFullPrepaidPlansViewData
import com.miletec.apps.ui.ralsarex.home.lines.fullprepaid.HomeFullPrepaidPlansViewModel
import com.miletec.apps.ui.ralsarex.home.netflix.HomeNetflixViewModel
import com.miletec.apps.ui.ralsarex.home.netflix.HomeNetflixViewData
import com.miletec.apps.ui.ralsarex.home.offers.HomeOffersViewModel
import com.miletec.apps.ui.ralsarex.home.offers.HomeOffersViewData
import com.miletec.apps.ui.ralsarex.home.paymentmethods.HomePaymentMethodsViewModel
import com.miletec.apps.ui.ralsarex.home.paymentmethods.HomePaymentMethodsViewData
import com.miletec.apps.ui.ralsarex.home.vas.HomeVasViewModel
import com.miletec.apps.ui.ralsarex.home.vas.HomeVasViewData
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import com.miletec.apps.ui.utils.AppUtils
import com.miletec.apps.ui.utils.isRenewLinkValid
import es.joimobile.mijoimobile.R
import app.ui.components.AppScaffold
import app.ui.components.ActionItem
import app.ui.components.ResourceContainer
import kotlinx.coroutines.launch
import app.ui.dialogs.MaterialDialogState
import app.ui.dialogs.rememberMaterialDialogState
import mini.Resource
import app.fixtures.PreviewData
import app.permissions.rememberDataCollectionPermissionsState
import app.permissions.rememberHomePermissionsState
import app.core.openUri
import app.core.openUrl
import app.ralsarex.datacollection.DataCollectionPermissionsRequestDialog
import app.contract.AccountsState
import app.ui.composables.HomeSnackbar
import app.ui.spacers.VerticalSpacer
import app.ui.debt.HomeDebtScreen
import app.util.normalizeUrl
import app.ui.homelines.HomeLinesContent
import app.analytics2.AnalyticsSection
import com.miletec.apps.ui.ralsarex.home.paymentmethods.HomePaymentMethodsScreen
import home.services.HomeServicesScreen
import home.vas.HomeRecord
import home.vas.HomeVasScreen
import app.alert.BaseHomeContainer
import app.alert.HomeContainer
import home.alerts.HomeAlerts
import ui.lorrizo.HomeLorriZoScreen
import app.ui.netflix.HomeNetflixLegacyScreen
import app.ui.netflix.HomeNetflixScreen
import ui.homeoffers.HomeOffersContent
import ui.homeoffers.ActionResult

/**
 * Stateful entry point. It wires every view model into the stateless overload below, so that
 * overload and everything beneath it never touch a view model directly. The default values for
 * permissionsState, both dialog states and alertsState are remembered here, at the call site. They
 * therefore survive recompositions of this function but not its removal from composition.
 */
@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    screenConfig: AppUtils? = null,
    deeplinkDispatcher: DeepLinkDispatcher,
    homeViewModel: HomeViewModel,
    latestInvoiceViewModel: HomeLatestInvoiceViewModel,
    balanceViewModel: HomeBalanceHeaderViewModel,
    permissionsState: MultiplePermissionsState = rememberHomePermissionsState(),
    debtViewModel: HomeDebtViewModel,
    netflixViewModel: HomeNetflixViewModel,
    linesViewModel: HomeLinesViewModel,
    lineConsumptionViewModel: HomeLineConsumptionViewModel,
    fullPrepaidPlansViewModel: HomeFullPrepaidPlansViewModel,
    vasViewModel: HomeVasViewModel,
    offersViewModel: HomeOffersViewModel,
    paymentMethodsViewModel: HomePaymentMethodsViewModel,
    dataCollectionPermissionRequestViewModel: DataCollectionPermissionRequestViewModel,
    dataCollectionDialogState: MaterialDialogState = rememberMaterialDialogState(),
    alertsState: MutableState<Map<HomeAlertModel.AlertType, Boolean>> = remember { mutableStateOf(emptyMap()) },
    linesDialogState: MaterialDialogState = rememberMaterialDialogState(),
    navigateToHelpAndSupport: () -> Unit,
    navigateToSelectAccount: () -> Unit,
    navigateToBalance: (BalanceHeaderViewData) -> Unit,
    navigateToLatestInvoice: () -> Unit,
    navigateToLine: (String) -> Unit,
    navigateToPlanBundles: (String, String, String) -> Unit,
    navigateToPlans: (String, String, String) -> Unit,
    navigateToInternet: () -> Unit,
    navigateToTv: () -> Unit,
    navigateToLorriZo: () -> Unit,
    navigateToPaymentMethods: () -> Unit,
    navigateToNextMinOsVersionScreen: () -> Unit,
    navigateToNetflixActivation: (String, String) -> Unit
) {
    // Captured once and used inside the click lambdas for onDebtClick and onOfferClick. Those
    // lambdas run outside composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // Tied to this composable's lifetime. A VAS deep link still being dispatched when the screen
    // leaves composition is cancelled together with this scope.
    val coroutineScope = rememberCoroutineScope()

    // The home view model is tracked with the current result of isRenewLinkValid as its only key,
    // so a different result on a later recomposition passes a different key set.
    trackViewModelLifecycle(homeViewModel, keys = *arrayOf(isRenewLinkValid(LocalContext.current)))

    // Until the LiveData emits, homeResource holds the value from Resource.a(). The isSuccess
    // check below therefore sees that value on the first frame.
    val homeResource by homeViewModel.liveData.observeAsState(initial = Resource.a())

    // Section view models are set up only after the home data succeeds, because each setup reads
    // homeViewData (balanceMode, userType and so on). While home is not a success, none of these
    // composable setup calls are in composition.
    if (homeResource.isSuccess) {
        val homeViewData = homeResource.get()
        // Only one header view model is tracked, the one chosen by balanceMode. This matches the
        // header that HomeContent draws.
        setupHeaderViewModels(homeViewData, balanceViewModel, latestInvoiceViewModel)
        setupDebtViewModels(homeViewData, debtViewModel)
        // The lines view model is passed before the two dependent view models. The lines result
        // decides whether either of them is tracked.
        setupLinesViewModels(
            linesViewModel,
            homeViewData.userType,
            fullPrepaidPlansViewModel,
            lineConsumptionViewModel
        )
        // VAS and offers are tracked whenever home has succeeded, whatever the user type.
        // HomeContent only draws them for users who are not FULL_PREPAID.
        setupVasViewModels(vasViewModel)
        setupOffersViewModels(offersViewModel)
        // Only userType is needed here. The payment methods view model is tracked only for
        // FULL_PREPAID users.
        setupPaymentMethodsViewModels(homeViewData.userType, paymentMethodsViewModel)
        setupNetflixViewModel(homeViewData, netflixViewModel)
    }

    // All section resources are observed unconditionally, even for sections whose view model was
    // not tracked above. An untracked section keeps its initial Resource.a() value unless its
    // LiveData emits.
    val latestInvoiceResource by latestInvoiceViewModel.liveData.observeAsState(initial = Resource.a())
    val balanceResource by balanceViewModel.liveData.observeAsState(initial = Resource.a())
    val debtResource by debtViewModel.liveData.observeAsState(initial = Resource.a())
    val linesResource by linesViewModel.liveData.observeAsState(initial = Resource.a())
    val lineConsumptionResource by lineConsumptionViewModel.liveData.observeAsState(initial = Resource.a())
    val fullPrepaidPlansResource by fullPrepaidPlansViewModel.liveData.observeAsState(initial = Resource.a())
    val vasResource by vasViewModel.liveData.observeAsState(initial = Resource.a())
    val offersResource by offersViewModel.liveData.observeAsState(initial = Resource.a())
    val paymentMethodsResource by paymentMethodsViewModel.liveData.observeAsState(initial = Resource.a())
    val netflixResource by netflixViewModel.liveData.observeAsState(initial = Resource.a())

    // Delegates to the stateless overload. Each view-model action becomes a lambda, so the layers
    // below work with plain values and callbacks.
    HomeScreen(
        modifier = modifier,
        scaffoldState = scaffoldState,
        screenConfig = screenConfig,
        permissionsState = permissionsState,
        homeViewDataResource = homeResource,
        latestInvoiceResource = latestInvoiceResource,
        balanceResource = balanceResource,
        debtResource = debtResource,
        netflixResource = netflixResource,
        linesResource = linesResource,
        lineConsumptionResource = lineConsumptionResource,
        fullPrepaidPlansResource = fullPrepaidPlansResource,
        vasResource = vasResource,
        offersResource = offersResource,
        paymentMethodsResource = paymentMethodsResource,
        dataCollectionDialogState = dataCollectionDialogState,
        alertsState = alertsState,
        onRetry = { homeViewModel.loadHomeData() },
        onHelp = {
            homeViewModel.trackHelpButtonPressed()
            navigateToHelpAndSupport()
        },
        navigateToSelectAccount = navigateToSelectAccount,
        navigateToBalance = navigateToBalance,
        loadBalances = { balanceViewModel.loadBalances() },
        navigateToLatestInvoice = navigateToLatestInvoice,
        loadInvoices = { latestInvoiceViewModel.loadInvoices() },
        onDebtClick = { buttonText ->
            openUrl(context, context.getString(R.string.pending_debts_link))
            debtViewModel.trackViewDebt(buttonText)
        },
        onAlertClick = {
            when (it) {
                is HomeAlertModel.AlertType.OsUpdate -> navigateToNextMinOsVersionScreen()
                // The other alerts have no click action. Only the OS update one navigates.
                HomeAlertModel.AlertType.Dismissed -> Unit
                // Unit keeps this when exhaustive over the alert types handled here. A new
                // AlertType must get its own branch here.
                HomeAlertModel.AlertType.HomeScreenFlagValue -> Unit
            }
        },
        onAlertDisplayed = { homeViewModel.trackHomeAlertDisplayed(it) },
        linesDialogState = linesDialogState,
        navigateToLine = navigateToLine,
        loadConsumptions = { subscriptionId, productId, isShared ->
            lineConsumptionViewModel.loadConsumptions(subscriptionId, productId, isShared)
        },
        navigateToPlanBundles = navigateToPlanBundles,
        navigateToPlans = navigateToPlans,
        loadPlan = { accountId, subscriptionId, productId ->
            fullPrepaidPlansViewModel.loadPlan(accountId, subscriptionId, productId)
        },
        navigateToInternet = navigateToInternet,
        navigateToTv = navigateToTv,
        navigateToLorriZo = navigateToLorriZo,
        onVasClick = { item, itemList ->
            coroutineScope.launch {
                // The VAS click is tracked only after processUri returns inside the launched
                // coroutine. If dispatching throws, or the coroutine is cancelled first, no click
                // analytics are sent.
                deeplinkDispatcher.processUri(item.deepLink)
                vasViewModel.trackVasAnalyticClick(item, itemList, AnalyticsSection.HOME)
            }
        },
        onVasImpression = { item, itemList ->
            vasViewModel.trackVasAnalyticImpression(item, itemList, AnalyticsSection.HOME)
        },
        onOfferClick = { offerCard ->
            openUri(context, normalizeUrl(offerCard.url).toUri())
            offersViewModel.trackOfferAnalyticsClick(offerCard, listOf(offerCard), AnalyticsSection.HOME)
        },
        onOfferImpression = {
            offersViewModel.trackOfferAnalyticImpression(it, listOf(it), AnalyticsSection.HOME)
        },
        onPaymentMethodsShown = { promotionName ->
            paymentMethodsViewModel.trackPaymentMethodsShown(promotionName)
        },
        onPaymentMethodsClick = { promotionName ->
            paymentMethodsViewModel.trackPaymentMethodsClicked(promotionName)
            navigateToPaymentMethods()
        },
        triggerInAppMessages = { homeViewModel.triggerInAppMessages() },
        navigateToNetflixActivation = { productId, subscriptionId ->
            navigateToNetflixActivation(productId, subscriptionId)
        },
        setupDataCollection = { dataCollectionPermissionRequestViewModel.setup() },
        enableDataCollection = { enabled ->
            dataCollectionPermissionRequestViewModel.enableDataCollection(enabled)
            dataCollectionPermissionRequestViewModel.trackPermissionsUpdate()
        }
    )
}

/**
 * Stateless overload. Every input is a Resource or a callback with a no-op default, so it can be
 * composed with hand-built resources and no view models. It adds the scaffold and forwards
 * everything else unchanged to HomeScreenContent.
 */
@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    screenConfig: AppUtils? = null,
    permissionsState: MultiplePermissionsState = rememberHomePermissionsState(),
    homeViewDataResource: Resource<HomeAlertModel>,
    latestInvoiceResource: Resource<HomeLatestInvoiceViewData>,
    balanceResource: Resource<HomeBalanceHeaderViewData>,
    debtResource: Resource<HomeDebtViewData>,
    netflixResource: Resource<HomeNetflixViewData>,
    linesResource: Resource<HomeLinesViewData>,
    lineConsumptionResource: Resource<HomeLineConsumptionViewData>,
    fullPrepaidPlansResource: Resource<HomeFullPrepaidPlansViewData>,
    vasResource: Resource<HomeVasViewData>,
    offersResource: Resource<HomeOffersViewData>,
    paymentMethodsResource: Resource<HomePaymentMethodsViewData>,
    dataCollectionDialogState: MaterialDialogState = rememberMaterialDialogState(),
    alertsState: MutableState<Map<HomeAlertModel.AlertType, Boolean>> = remember { mutableStateOf(emptyMap()) },
    onRetry: () -> Unit = {},
    onHelp: () -> Unit = {},
    navigateToSelectAccount: () -> Unit = {},
    navigateToBalance: (BalanceHeaderViewData) -> Unit = {},
    loadBalances: () -> Unit = {},
    navigateToLatestInvoice: () -> Unit = {},
    loadInvoices: () -> Unit = {},
    onDebtClick: (String) -> Unit = {},
    onAlertClick: (HomeAlertModel.AlertType) -> Unit = {},
    onAlertDisplayed: (HomeAlertModel.AlertType) -> Unit = {},
    linesDialogState: MaterialDialogState = rememberMaterialDialogState(),
    navigateToLine: (String) -> Unit = {},
    loadConsumptions: (String, String, Boolean) -> Unit = { _, _, _ -> },
    navigateToPlanBundles: (String, String, String) -> Unit = { _, _, _ -> },
    navigateToPlans: (String, String, String) -> Unit = { _, _, _ -> },
    loadPlan: (String, String, String) -> Unit = { _, _, _ -> },
    navigateToInternet: () -> Unit = {},
    navigateToTv: () -> Unit = {},
    navigateToLorriZo: () -> Unit = {},
    onVasClick: (HomeRecord, List<HomeRecord>) -> Unit = { _, _ -> },
    onVasImpression: (HomeRecord, List<HomeRecord>) -> Unit = { _, _ -> },
    onOfferClick: (ActionResult) -> Unit = {},
    onOfferImpression: (ActionResult) -> Unit = {},
    onPaymentMethodsShown: (String) -> Unit = {},
    onPaymentMethodsClick: (String) -> Unit = {},
    triggerInAppMessages: () -> Unit = {},
    navigateToNetflixActivation: (String, String) -> Unit = { _, _ -> },
    setupDataCollection: () -> Unit = {},
    enableDataCollection: (Boolean) -> Unit = {}
) {
    // Supplies the bottom bar and snackbar host from HomeComposables.lambda1 and
    // HomeSnackbar.host. The screen content becomes the scaffold body.
    AppScaffold(
        scaffoldState = scaffoldState,
        bottomBar = HomeComposables.lambda1,
        snackbarHost = HomeSnackbar.host
    ) {
        // Arguments are passed by position. HomeScreenContent declares its parameters in exactly
        // this order, and several neighbouring ones share a type (for example the many () -> Unit
        // callbacks). Reordering either list would silently swap callbacks without a compile
        // error.
        HomeScreenContent(
            modifier,
            screenConfig,
            permissionsState,
            homeViewDataResource,
            latestInvoiceResource,
            balanceResource,
            debtResource,
            netflixResource,
            linesResource,
            lineConsumptionResource,
            fullPrepaidPlansResource,
            vasResource,
            offersResource,
            paymentMethodsResource,
            dataCollectionDialogState,
            alertsState,
            onRetry,
            onHelp,
            navigateToSelectAccount,
            navigateToBalance,
            loadBalances,
            navigateToLatestInvoice,
            loadInvoices,
            onDebtClick,
            onAlertClick,
            onAlertDisplayed,
            linesDialogState,
            navigateToLine,
            loadConsumptions,
            navigateToPlanBundles,
            navigateToPlans,
            loadPlan,
            navigateToInternet,
            navigateToTv,
            navigateToLorriZo,
            onVasClick,
            onVasImpression,
            onOfferClick,
            onOfferImpression,
            onPaymentMethodsShown,
            onPaymentMethodsClick,
            triggerInAppMessages,
            navigateToNetflixActivation,
            setupDataCollection,
            enableDataCollection
        )
    }
}

/**
 * Gates the whole screen on the home resource. Only when ResourceContainer hands over a
 * HomeAlertModel is HomeContent composed with it. onRetry is used here only and is not passed
 * further down.
 */
@Composable
fun HomeScreenContent(
    modifier: Modifier = Modifier,
    screenConfig: AppUtils? = null,
    permissionsState: MultiplePermissionsState = rememberHomePermissionsState(),
    homeViewDataResource: Resource<HomeAlertModel>,
    latestInvoiceResource: Resource<HomeLatestInvoiceViewData>,
    balanceResource: Resource<HomeBalanceHeaderViewData>,
    debtResource: Resource<HomeDebtViewData>,
    netflixResource: Resource<HomeNetflixViewData>,
    linesResource: Resource<HomeLinesViewData>,
    lineConsumptionResource: Resource<HomeLineConsumptionViewData>,
    fullPrepaidPlansResource: Resource<HomeFullPrepaidPlansViewData>,
    vasResource: Resource<HomeVasViewData>,
    offersResource: Resource<HomeOffersViewData>,
    paymentMethodsResource: Resource<HomePaymentMethodsViewData>,
    dataCollectionDialogState: MaterialDialogState = rememberMaterialDialogState(),
    alertsState: MutableState<Map<HomeAlertModel.AlertType, Boolean>> = remember { mutableStateOf(emptyMap()) },
    onRetry: () -> Unit = {},
    onHelp: () -> Unit = {},
    navigateToSelectAccount: () -> Unit = {},
    navigateToBalance: (BalanceHeaderViewData) -> Unit = {},
    loadBalances: () -> Unit = {},
    navigateToLatestInvoice: () -> Unit = {},
    loadInvoices: () -> Unit = {},
    onDebtClick: (String) -> Unit = {},
    onAlertClick: (HomeAlertModel.AlertType) -> Unit = {},
    onAlertDisplayed: (HomeAlertModel.AlertType) -> Unit = {},
    linesDialogState: MaterialDialogState = rememberMaterialDialogState(),
    navigateToLine: (String) -> Unit = {},
    loadConsumptions: (String, String, Boolean) -> Unit = { _, _, _ -> },
    navigateToPlanBundles: (String, String, String) -> Unit = { _, _, _ -> },
    navigateToPlans: (String, String, String) -> Unit = { _, _, _ -> },
    loadPlan: (String, String, String) -> Unit = { _, _, _ -> },
    navigateToInternet: () -> Unit = {},
    navigateToTv: () -> Unit = {},
    navigateToLorriZo: () -> Unit = {},
    onVasClick: (HomeRecord, List<HomeRecord>) -> Unit = { _, _ -> },
    onVasImpression: (HomeRecord, List<HomeRecord>) -> Unit = { _, _ -> },
    onOfferClick: (ActionResult) -> Unit = {},
    onOfferImpression: (ActionResult) -> Unit = {},
    onPaymentMethodsShown: (String) -> Unit = {},
    onPaymentMethodsClick: (String) -> Unit = {},
    triggerInAppMessages: () -> Unit = {},
    navigateToNetflixActivation: (String, String) -> Unit = { _, _ -> },
    setupDataCollection: () -> Unit = {},
    enableDataCollection: (Boolean) -> Unit = {}
) {
    // Kept out of ResourceContainer, which composes HomeContent anew for each resource.
    val permissionsRequested = remember { mutableStateOf(false) }
    // ResourceContainer receives the home resource, the retry callback and PreviewData.home as
    // placeholder. HomeContent is only ever given a concrete homeViewData through the content
    // lambda. Section resources pass through as they are.
    ResourceContainer(
        resource = homeViewDataResource,
        onRetry = onRetry,
        placeholder = PreviewData.home,
        content = { homeViewData ->
            HomeContent(
                modifier,
                screenConfig,
                homeViewData,
                permissionsState,
                permissionsRequested,
                latestInvoiceResource,
                balanceResource,
                debtResource,
                netflixResource,
                linesResource,
                lineConsumptionResource,
                fullPrepaidPlansResource,
                vasResource,
                offersResource,
                paymentMethodsResource,
                dataCollectionDialogState,
                alertsState,
                onHelp,
                navigateToSelectAccount,
                navigateToBalance,
                loadBalances,
                navigateToLatestInvoice,
                loadInvoices,
                onDebtClick,
                onAlertClick,
                onAlertDisplayed,
                linesDialogState,
                navigateToLine,
                loadConsumptions,
                navigateToPlanBundles,
                navigateToPlans,
                loadPlan,
                navigateToInternet,
                navigateToTv,
                navigateToLorriZo,
                onVasClick,
                onVasImpression,
                onOfferClick,
                onOfferImpression,
                onPaymentMethodsShown,
                onPaymentMethodsClick,
                triggerInAppMessages,
                navigateToNetflixActivation,
                setupDataCollection,
                enableDataCollection
            )
        }
    )
}

/**
 * Lays out the home sections for one homeViewData. It also launches three one-off effects: the
 * runtime permission request, the data collection dialog and the in-app message trigger. Sections
 * appear according to balanceMode, isDebtor, the activation flag, userType and whether the VAS and
 * offers resources carry data.
 */
@Composable
private fun HomeContent(
    modifier: Modifier = Modifier,
    screenConfig: AppUtils? = null,
    homeViewData: HomeAlertModel,
    permissionsState: MultiplePermissionsState = rememberHomePermissionsState(),
    permissionsRequested: MutableState<Boolean> = remember { mutableStateOf(false) },
    latestInvoiceResource: Resource<HomeLatestInvoiceViewData>,
    balanceResource: Resource<HomeBalanceHeaderViewData>,
    debtResource: Resource<HomeDebtViewData>,
    netflixResource: Resource<HomeNetflixViewData>,
    linesResource: Resource<HomeLinesViewData>,
    lineConsumptionResource: Resource<HomeLineConsumptionViewData>,
    fullPrepaidPlansResource: Resource<HomeFullPrepaidPlansViewData>,
    vasResource: Resource<HomeVasViewData>,
    offersResource: Resource<HomeOffersViewData>,
    paymentMethodsResource: Resource<HomePaymentMethodsViewData>,
    dataCollectionDialogState: MaterialDialogState = rememberMaterialDialogState(),
    alertsState: MutableState<Map<HomeAlertModel.AlertType, Boolean>> = remember { mutableStateOf(emptyMap()) },
    onHelp: () -> Unit = {},
    navigateToSelectAccount: () -> Unit = {},
    navigateToBalance: (BalanceHeaderViewData) -> Unit = {},
    loadBalances: () -> Unit = {},
    navigateToLatestInvoice: () -> Unit = {},
    loadInvoices: () -> Unit = {},
    onDebtClick: (String) -> Unit = {},
    onAlertClick: (HomeAlertModel.AlertType) -> Unit = {},
    onAlertDisplayed: (HomeAlertModel.AlertType) -> Unit = {},
    linesDialogState: MaterialDialogState = rememberMaterialDialogState(),
    navigateToLine: (String) -> Unit = {},
    loadConsumptions: (String, String, Boolean) -> Unit = { _, _, _ -> },
    navigateToPlanBundles: (String, String, String) -> Unit = { _, _, _ -> },
    navigateToPlans: (String, String, String) -> Unit = { _, _, _ -> },
    loadPlan: (String, String, String) -> Unit = { _, _, _ -> },
    navigateToInternet: () -> Unit = {},
    navigateToTv: () -> Unit = {},
    navigateToLorriZo: () -> Unit = {},
    onVasClick: (HomeRecord, List<HomeRecord>) -> Unit = { _, _ -> },
    onVasImpression: (HomeRecord, List<HomeRecord>) -> Unit = { _, _ -> },
    onOfferClick: (ActionResult) -> Unit = {},
    onOfferImpression: (ActionResult) -> Unit = {},
    onPaymentMethodsShown: (String) -> Unit = {},
    onPaymentMethodsClick: (String) -> Unit = {},
    triggerInAppMessages: () -> Unit = {},
    navigateToNetflixActivation: (String, String) -> Unit = { _, _ -> },
    setupDataCollection: () -> Unit = {},
    enableDataCollection: (Boolean) -> Unit = {}
) {
    // permissionsRequested is set once the request has been launched.
    if (!permissionsState.allPermissionsGranted && !permissionsRequested.value) {
        // Keyed on Unit, so the request is launched once per entry into composition, not on each
        // recomposition. Once permissionsRequested turns true, the condition fails and the effect
        // leaves composition. A denial therefore does not cause a second request, even if
        // HomeContent is composed again.
        LaunchedEffect(Unit) {
            // The request is launched and the flag is set right after, in the same effect.
            permissionsState.launchMultiplePermissionRequest()
            permissionsRequested.value = true
        }
    }
    // With the flag set, the dialog is shown and setupDataCollection runs each time this block
    // enters composition. Recompositions while the flag stays true do not repeat them.
    if (homeViewData.showDataCollectionPermissionRequest) {
        LaunchedEffect(Unit) {
            dataCollectionDialogState.show()
            // setupDataCollection runs after show(). In the stateful HomeScreen it maps to
            // DataCollectionPermissionRequestViewModel.setup().
            setupDataCollection()
        }
    }
    // Like the effects above, triggerInAppMessages runs once per entry into composition while
    // shouldTriggerInAppMessages is true.
    if (homeViewData.shouldTriggerInAppMessages) {
        LaunchedEffect(Unit) {
            triggerInAppMessages()
        }
    }

    // Result flag for the data collection dialog. It is set to true only by the callback below and
    // never reset to false in this function.
    val dataCollectionPermissionsResult = remember { mutableStateOf(false) }
    // The lambda passed here is what flips the result flag. The dialog receives both the flag and
    // this state.
    val dataCollectionPermissionsState = rememberDataCollectionPermissionsState {
        dataCollectionPermissionsResult.value = true
    }
    // Composed on every pass, whether or not showDataCollectionPermissionRequest is set. Whether
    // it is visible is governed by dataCollectionDialogState, which the effect above shows.
    DataCollectionPermissionsRequestDialog(
        dataCollectionDialogState,
        dataCollectionPermissionsResult,
        dataCollectionPermissionsState,
        enableDataCollection
    )

    // The help action is added to the container only when showHelpAction is set; otherwise the
    // action list is empty.
    val actions = if (homeViewData.showHelpAction) {
        listOf(ActionItem.Help { onHelp() })
    } else {
        emptyList()
    }

    // The last argument is null unless accountsMode is MULTIPLE_ACCOUNT. Account selection is only
    // wired up when there is more than one account to choose from.
    HomeContainer(
        modifier,
        actions,
        homeViewData.homeContainer,
        if (homeViewData.accountsMode == AccountsState.Mode.MULTIPLE_ACCOUNT) navigateToSelectAccount else null
    ) {
        Column {
            // Exactly one header, or none, is drawn from balanceMode. For any mode besides BALANCE
            // and LATEST_INVOICE the else branch draws no header, just as setupHeaderViewModels
            // then tracks no header view model.
            when (homeViewData.balanceMode) {
                // Both click callbacks of the balance header forward their BalanceHeaderViewData
                // to the same navigateToBalance.
                HomeAlertModel.HomeBalanceMode.BALANCE -> HomeBalanceHeaderScreen(
                    Modifier.padding(horizontal = 16.dp),
                    balanceResource,
                    { navigateToBalance(it) },
                    { navigateToBalance(it) },
                    loadBalances
                )

                // For LATEST_INVOICE the balance resource is ignored and the invoice header reads
                // latestInvoiceResource. Its view model was tracked without keys.
                HomeAlertModel.HomeBalanceMode.LATEST_INVOICE -> HomeLatestInvoiceHeaderScreen(
                    Modifier.padding(horizontal = 16.dp),
                    latestInvoiceResource,
                    navigateToLatestInvoice,
                    loadInvoices
                )

                else -> {}
            }

            // Uses the same isDebtor() check as setupDebtViewModels. The debt card is drawn only
            // when its view model is tracked.
            if (homeViewData.isDebtor()) {
                HomeDebtScreen(Modifier.padding(horizontal = 16.dp), debtResource, onDebtClick)
            }

            // Always composed. alertsState is the map hoisted from the stateful HomeScreen, so it
            // outlives a fresh composition of HomeContent.
            HomeAlerts(
                Modifier.padding(horizontal = 16.dp),
                alertsState,
                homeViewData.alerts,
                onAlertDisplayed,
                onPrimaryAction = onAlertClick
            )

            // This screen and HomeNetflixLegacyScreen below share isShowNetflixActivation() and
            // netflixResource. For users other than FULL_PREPAID, both are composed.
            if (homeViewData.isShowNetflixActivation()) {
                HomeNetflixScreen(
                    resource = netflixResource,
                    onAction = navigateToNetflixActivation
                )
            }

            // The spacer is drawn unconditionally, so the lines section keeps the same top gap
            // whichever sections above are hidden.
            VerticalSpacer(height = 24.dp)
            // The lines section gets both loadPlan and loadConsumptions for every user type. Which
            // one it calls is up to HomeLinesContent, given userType.
            HomeLinesContent(
                Modifier.padding(horizontal = 16.dp),
                screenConfig,
                homeViewData.userType,
                linesResource,
                lineConsumptionResource,
                fullPrepaidPlansResource,
                linesDialogState,
                navigateToLine,
                navigateToPlanBundles,
                navigateToPlans,
                loadPlan,
                loadConsumptions
            )

            // This block and the FULL_PREPAID block below test the same userType with opposite
            // conditions, so exactly one of them is composed.
            if (homeViewData.userType != UserAccounts.UserType.FULL_PREPAID) {
                VerticalSpacer(height = 20.dp)
                // Services are drawn for every user who is not FULL_PREPAID. The showInternet and
                // showTv flags are passed down for HomeServicesScreen to apply.
                HomeServicesScreen(
                    Modifier.padding(horizontal = 16.dp),
                    homeViewData.showInternet,
                    homeViewData.showTv,
                    navigateToInternet,
                    navigateToTv
                )

                // The section and its spacer are both skipped when showLorriZo is false, so no
                // empty gap is left.
                if (homeViewData.showLorriZo) {
                    VerticalSpacer(height = 20.dp)
                    HomeLorriZoScreen(Modifier.padding(horizontal = 16.dp), navigateToLorriZo)
                }

                // A resource that gives null from getOrNull, or has a null or empty items list,
                // skips both the spacer and the section. For example, a success with zero items
                // draws nothing here.
                if (!vasResource.getOrNull()?.items.isNullOrEmpty()) {
                    VerticalSpacer(height = 28.dp)
                    HomeVasScreen(
                        resource = vasResource,
                        onCardClicked = onVasClick,
                        onCardShown = onVasImpression
                    )
                }

                // Legacy rendering of the same resource that HomeNetflixScreen above uses. It has
                // no click callback.
                if (homeViewData.isShowNetflixActivation()) {
                    HomeNetflixLegacyScreen(resource = netflixResource)
                }

                // Offers appear only when getOrNull yields data with a non-null item. Otherwise
                // the spacer is skipped as well.
                if (offersResource.getOrNull()?.item != null) {
                    VerticalSpacer(height = 28.dp)
                    HomeOffersContent(
                        Modifier.padding(horizontal = 16.dp),
                        offersResource,
                        onOfferClick,
                        onOfferImpression
                    )
                }
            }

            // FULL_PREPAID users see payment methods instead of the services, VAS and offers
            // block. Only for this type is the payment methods view model tracked.
            if (homeViewData.userType == UserAccounts.UserType.FULL_PREPAID) {
                VerticalSpacer(height = 28.dp)
                HomePaymentMethodsScreen(
                    Modifier.padding(horizontal = 16.dp),
                    paymentMethodsResource,
                    onPaymentMethodsShown,
                    onPaymentMethodsClick
                )
            }

            // The bottom spacer is always added after the last visible section.
            VerticalSpacer(height = 16.dp)
        }
    }
}

/**
 * Tracks only the header view model that matches balanceMode. For BALANCE, it keys the tracking on
 * the selected account's ids.
 */
@Composable
private fun setupHeaderViewModels(
    homeViewData: HomeAlertModel,
    balanceViewModel: HomeBalanceHeaderViewModel,
    latestInvoiceViewModel: HomeLatestInvoiceViewModel
) {
    when (homeViewData.balanceMode) {
        HomeAlertModel.HomeBalanceMode.BALANCE -> {
            // A None account becomes a pair of nulls. Selected supplies its subscriptionId and
            // productId, so switching accounts changes the keys passed below.
            val (subscriptionId, productId) = when (val account = homeViewData.balanceAccount) {
                HomeAlertModel.BalanceAccount.None -> null to null
                is HomeAlertModel.BalanceAccount.Selected -> account.subscriptionId to account.productId
            }
            // The keys are spread from a two-element array: subscriptionId, then productId. Both
            // are null when no account is selected.
            trackViewModelLifecycle(balanceViewModel, keys = *arrayOf(subscriptionId, productId))
        }

        // The latest invoice view model is tracked without extra keys; for other modes nothing is
        // tracked.
        HomeAlertModel.HomeBalanceMode.LATEST_INVOICE -> trackViewModelLifecycle(latestInvoiceViewModel)

        else -> {}
    }
}

/**
 * Tracks the debt view model only for debtors. This matches the isDebtor() check that decides
 * whether HomeDebtScreen is drawn.
 */
@Composable
private fun setupDebtViewModels(
    homeViewData: HomeAlertModel,
    debtViewModel: HomeDebtViewModel
) {
    // For non-debtors the view model is never tracked, and debtResource keeps whatever it last
    // held.
    if (homeViewData.isDebtor()) {
        trackViewModelLifecycle(debtViewModel)
    }
}

/**
 * Tracks the activation view model only when isShowNetflixActivation() is true, the same condition
 * under which both activation screens are drawn.
 */
@Composable
private fun setupNetflixViewModel(
    homeViewData: HomeAlertModel,
    netflixViewModel: HomeNetflixViewModel
) {
    // Same condition as both screens in HomeContent, so netflixResource is only read when its view
    // model is tracked.
    if (homeViewData.isShowNetflixActivation()) {
        trackViewModelLifecycle(netflixViewModel)
    }
}

/**
 * Always tracks the lines view model. Once lines load, it also tracks at most one dependent view
 * model: the plans one for FULL_PREPAID, or the consumption one when there is exactly one line.
 */
@Composable
private fun setupLinesViewModels(
    linesViewModel: HomeLinesViewModel,
    userType: UserAccounts.UserType,
    fullPrepaidPlansViewModel: HomeFullPrepaidPlansViewModel,
    lineConsumptionViewModel: HomeLineConsumptionViewModel
) {
    // Tracked first, with no keys. The dependent view models below only start once this one's
    // LiveData reports success.
    trackViewModelLifecycle(linesViewModel)

    // A second observer on the same LiveData that HomeScreen also observes. Both read the same
    // emissions.
    val linesResource by linesViewModel.liveData.observeAsState(initial = Resource.a())
    // Until the lines load successfully, neither dependent view model is tracked.
    if (linesResource.isSuccess) {
        // The lines list is read once here and used by both branches below.
        val lines = linesResource.get().lines
        if (userType == UserAccounts.UserType.FULL_PREPAID) {
            // A FULL_PREPAID success with an empty lines list starts no plans view model. Only the
            // first line's account, subscription and product ids are used as keys.
            val firstLine = lines.firstOrNull()
            if (firstLine != null) {
                trackViewModelLifecycle(
                    fullPrepaidPlansViewModel,
                    keys = *arrayOf(firstLine.accountId, firstLine.subscriptionId, firstLine.productId)
                )
            }
        } else {
            // Only a single line gets a consumption view model. With two or more lines, or none,
            // it is not tracked here.
            if (lines.size == 1) {
                // Keys are the one line's subscriptionId, productId and isPrepaid.
                trackViewModelLifecycle(
                    lineConsumptionViewModel,
                    keys = *arrayOf(lines[0].subscriptionId, lines[0].productId, lines[0].isPrepaid)
                )
            }
        }
    }
}

/**
 * VAS tracking does not depend on user type or data. It runs whenever home has succeeded.
 */
@Composable
private fun setupVasViewModels(
    vasViewModel: HomeVasViewModel
) {
    trackViewModelLifecycle(vasViewModel)
}

/**
 * Offers tracking likewise has no keys and no condition beyond home succeeding.
 */
@Composable
private fun setupOffersViewModels(
    offersViewModel: HomeOffersViewModel
) {
    trackViewModelLifecycle(offersViewModel)
}

/**
 * Tracks the payment methods view model only for FULL_PREPAID users, the only type for which
 * HomePaymentMethodsScreen is drawn.
 */
@Composable
fun setupPaymentMethodsViewModels(
    userType: UserAccounts.UserType,
    paymentMethodsViewModel: HomePaymentMethodsViewModel
) {
    if (userType == UserAccounts.UserType.FULL_PREPAID) {
        // arrayOf<Any?>(null) spreads a single null key, typed explicitly so the array element
        // type is Any?.
        trackViewModelLifecycle(paymentMethodsViewModel, keys = *arrayOf<Any?>(null))
    }
}
