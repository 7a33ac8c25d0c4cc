/*
 * Builds the account screen in three layers: AccountScreen reads account and logout state from
 * AccountViewModel as LiveData and turns actions that need a Context or the view model into plain
 * callbacks. AccountScreenWithState reacts to the logout state with a loading dialog and an error
 * snackbar, and hosts the scaffold. AccountScreenContent lays out the user card and the menu of
 * navigation rows. Data flows down as Resource values and user actions flow back up as lambdas, so
 * only AccountScreen touches the view model. Which menu rows appear is decided entirely by flags
 * on AccountViewData.
 */
package account.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miletec.apps.ui.exceptions.NoInternetException
import com.miletec.apps.ui.ralsarex.account.AccountViewData
import com.miletec.apps.ui.ralsarex.account.AccountViewModel
import com.miletec.apps.ui.utils.isRenewLinkValid
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import app.core.openUrl
import app.settings.LogoutResultMapper
import app.ui.backgrounds.HomeBackground
import app.ui.cards.CardContainer
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.listitems.ListItems
import app.ui.listitems.OneLineIconListItem
import app.text.HeaderSpec
import app.text.SidebarSpec
import app.text.SchemeColors
import account.screen.LoadingDialog
import mini.Resource
import app.settings.HelpScreenType
import es.joimobile.mijoimobile.R

/**
 * Binds the screen to AccountViewModel: it observes the view model's two LiveData streams and
 * forwards the navigation callbacks unchanged. It only builds the actions that need a Context or
 * the view model, which are the help link, logout and reload.
 */
@Composable
fun AccountScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: AccountViewModel,
    navigateToChangePassword: () -> Unit,
    navigateToUserDetails: () -> Unit,
    navigateToTariffs: () -> Unit,
    navigateToMelvivan: () -> Unit,
    navigateToLorriZo: () -> Unit,
    navigateToPaymentMethods: () -> Unit,
    navigateToAboutUs: () -> Unit,
    navigateToHelpAndSupport: () -> Unit
) {
    // Captured once per composition and used later inside click lambdas, so the help URL and
    // logout label are resolved with getString when a lambda runs, not when the screen is
    // composed.
    val context = LocalContext.current

    // Logout data is cleared when the screen goes, so a logout result from before is not acted on
    // again when the screen returns. The renew-link check goes in as a key and is re-evaluated on
    // every recomposition.
    viewModel.trackViewModelLifecycle(
        onDestroy = { viewModel.clearLogoutData() },
        keys = *arrayOf(isRenewLinkValid(context))
    )

    // observeAsState needs an initial value because the LiveData may not have emitted yet;
    // Resource.a() is what the screen sees until the first emission, and each later emission
    // recomposes the screen.
    val accountResource = viewModel.liveData.observeAsState(initial = Resource.a()).value
    // Observed separately from the account data, so a logout in progress or a failed logout never
    // replaces the account content; only AccountScreenWithState's effects consume it.
    val logoutResource = viewModel.logoutLiveData.observeAsState(initial = Resource.a()).value

    // The logout lambda passes the Boolean reported by the confirmation dialog straight to
    // viewModel.logout, together with the localized logout label. viewModel.loadData becomes the
    // retry action for the account resource.
    AccountScreenWithState(
        modifier = modifier,
        scaffoldState = scaffoldState,
        accountResource = accountResource,
        logoutResource = logoutResource,
        navigateToChangePassword = navigateToChangePassword,
        navigateToUserDetails = navigateToUserDetails,
        navigateToTariffs = navigateToTariffs,
        navigateToMelvivan = navigateToMelvivan,
        navigateToBonuses = BonusesPlaceholderAction,
        navigateToLorriZo = navigateToLorriZo,
        navigateToPaymentMethods = navigateToPaymentMethods,
        navigateToAboutUs = navigateToAboutUs,
        navigateToHelpLink = { openUrl(context, context.getString(R.string.account_help_link)) },
        navigateToHelpAndSupport = navigateToHelpAndSupport,
        onLogout = { viewModel.logout(
            it,
            context.getString(R.string.general_logout)
        ) },
        onLoadData = { viewModel.loadData() }
    )
}

/**
 * Takes already-observed resources instead of a view model and gives every callback a do-nothing
 * default, so it can be composed with only the two resources. It owns the logout side effects and
 * passes the account resource through untouched.
 */
@Composable
fun AccountScreenWithState(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    accountResource: Resource<AccountViewData>,
    logoutResource: Resource<LogoutResultMapper>,
    navigateToChangePassword: () -> Unit = DefaultChangePasswordAction,
    navigateToUserDetails: () -> Unit = DefaultUserDetailsAction,
    navigateToTariffs: () -> Unit = DefaultTariffsAction,
    navigateToMelvivan: () -> Unit = DefaultMelvivanAction,
    navigateToBonuses: () -> Unit = DefaultBonusesAction,
    navigateToLorriZo: () -> Unit = DefaultLorriZoAction,
    navigateToPaymentMethods: () -> Unit = DefaultPaymentMethodsAction,
    navigateToAboutUs: () -> Unit = DefaultAboutUsAction,
    navigateToHelpLink: () -> Unit = DefaultHelpLinkAction,
    navigateToHelpAndSupport: () -> Unit = DefaultHelpAndSupportAction,
    onLogout: (Boolean) -> Unit = DefaultLogoutAction,
    onLoadData: () -> Unit = DefaultLoadDataAction
) {
    // Needed inside the LaunchedEffect below, whose coroutine runs outside composition and so
    // cannot call stringResource.
    val context = LocalContext.current

    // Loading-dialog state is remembered here, separate from the logout confirmation dialog state
    // in AccountScreenContent; the two dialogs never share a state object.
    val dialogState = rememberMaterialDialogState()
    LoadingDialog(dialogState = dialogState)

    // Keyed on the Boolean, not the resource, so the effect restarts only when isFailure flips.
    // Example: failure, then loading, then failure shows two snackbars because the key goes true,
    // false, true. Two failure emissions in a row with nothing in between show only one. When the
    // key flips back to false, the running coroutine is cancelled, which also cancels a
    // showSnackbar call still waiting.
    LaunchedEffect(logoutResource.isFailure) {
        if (logoutResource.isFailure) {
            val error = logoutResource.exceptionOrNull()
            // Only a NoInternetException selects the connectivity message; any other exception, or
            // a null from exceptionOrNull, falls back to the server-error text.
            val warningMessage = if (error is NoInternetException) {
                context.getString(R.string.logout_warning_no_internet_error_text)
            }
            else {
                context.getString(R.string.logout_warning_server_error_text)
            }
            // showSnackbar suspends until the snackbar is dismissed or times out, so the effect's
            // coroutine stays active for that whole time.
            scaffoldState.snackbarHostState.showSnackbar(warningMessage)
        }
    }

    // Also runs on first composition, so hide is called when logout starts out not loading;
    // afterwards the dialog is shown exactly while isLoading is true and hidden on every flip back
    // to false.
    LaunchedEffect(logoutResource.isLoading) {
        if (logoutResource.isLoading) {
            dialogState.show()
        }
        else {
            dialogState.hide()
        }
    }

    // Only the account resource and the callbacks reach the content; the logout resource is
    // consumed entirely by the two effects above.
    AppScaffold(
        scaffoldState = scaffoldState,
        bottomBar = AccountScreenComposables.getBottomBarContent,
        snackbarHost = { SnackbarHost(hostState = it) },
        content = {
            AccountScreenContent(
                modifier = modifier,
                accountResource = accountResource,
                navigateToChangePassword = navigateToChangePassword,
                navigateToUserDetails = navigateToUserDetails,
                navigateToTariffs = navigateToTariffs,
                navigateToMelvivan = navigateToMelvivan,
                navigateToBonuses = navigateToBonuses,
                navigateToLorriZo = navigateToLorriZo,
                navigateToPaymentMethods = navigateToPaymentMethods,
                navigateToAboutUs = navigateToAboutUs,
                navigateToHelpLink = navigateToHelpLink,
                navigateToHelpAndSupport = navigateToHelpAndSupport,
                onLogout = onLogout,
                onLoadData = onLoadData
            )
        }
    )
}

/**
 * Pure layout of the account card and menu. Its only local state is the scroll position and the
 * visibility of the logout confirmation dialog.
 */
@Composable
fun AccountScreenContent(
    modifier: Modifier = Modifier,
    accountResource: Resource<AccountViewData>,
    navigateToChangePassword: () -> Unit = DefaultContentChangePasswordAction,
    navigateToUserDetails: () -> Unit = DefaultContentUserDetailsAction,
    navigateToTariffs: () -> Unit = DefaultContentTariffsAction,
    navigateToMelvivan: () -> Unit = DefaultContentMelvivanAction,
    navigateToBonuses: () -> Unit = DefaultContentBonusesAction,
    navigateToLorriZo: () -> Unit = DefaultContentLorriZoAction,
    navigateToPaymentMethods: () -> Unit = DefaultContentPaymentMethodsAction,
    navigateToAboutUs: () -> Unit = DefaultContentAboutUsAction,
    navigateToHelpLink: () -> Unit = DefaultContentHelpLinkAction,
    navigateToHelpAndSupport: () -> Unit = DefaultContentHelpAndSupportAction,
    onLogout: (Boolean) -> Unit = DefaultContentLogoutAction,
    onLoadData: () -> Unit = DefaultContentLoadDataAction
) {
    // Remembered across recompositions of this content; the logout row at the bottom of the menu
    // sets it visible.
    val dialogState = rememberMaterialDialogState()

    // The logout button only opens this dialog; the dialog reports the user's choice to onLogout.
    AccountDialogs.AccountLogoutDialog(dialogState) { onLogout(it) }

    // The content lambda only lays out the AccountViewData handed to it, and onLoadData is given
    // to ResourceContainer as its retry action.
    ResourceContainer(
        resource = accountResource,
        onRetry = onLoadData,
        content = { accountViewData ->
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .background(HeaderSpec.headerStyle.backgroundColor)
                    .verticalScroll(rememberScrollState())
            ) {
                // Drawn first inside the Box, so it sits behind the Column of cards; because the
                // Box carries verticalScroll, the background and the cards scroll together.
                HomeBackground(
                    modifier = Modifier.fillMaxSize(),
                    height = SidebarSpec.sidebarWidth.value
                )

                // Children stack top-down in a fixed order: the top bar, then the user card, then
                // the menu card.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    SingleTextAppTopBar(
                        title = stringResource(id = R.string.general_account),
                        showNavigationIcon = false
                    )

                    // Top padding 16 and bottom 8 here, plus top 8 on the next card, leave a 16 dp
                    // gap between the cards (8 + 8), matching the 16 dp side margins.
                    CardContainer(
                        modifier = Modifier
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
                        content = {
                            ListItems.threeLinesLinkTextListItem(
                                modifier = Modifier.fillMaxWidth(),
                                headingText = stringResource(R.string.account_user),
                                primaryText = accountViewData.username,
                                secondaryText = stringResource(R.string.account_change_password_link),
                                onActionClick = navigateToChangePassword
                            )
                        }
                    )

                    // The second card holds every menu row, split by a divider into an
                    // account-specific group and a general group.
                    CardContainer(
                        modifier = Modifier
                            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                        content = {
                            Column(modifier = Modifier.fillMaxWidth()) {
                                // Upper group: the customer info row is always shown, and each row
                                // after it appears only when its AccountViewData flag is true,
                                // always in this fixed order.
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 12.dp)
                                ) {
                                    // onClick takes the click action and text takes
                                    // the label. The test tag identifies the row in UI tests.
                                    OneLineIconListItem(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .testTag("accountCustomerInfoButton"),
                                        icon = R.drawable.ic_customer_info,
                                        tint = SidebarSpec.sidebarColor,
                                        onClick = navigateToUserDetails,
                                        text = stringResource(R.string.general_customer_info)
                                    )

                                    if (accountViewData.showTariffs) {
                                        OneLineIconListItem(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .testTag("accountTariffsButton"),
                                            icon = R.drawable.ic_plan,
                                            tint = SidebarSpec.sidebarColor,
                                            onClick = navigateToTariffs,
                                            text = stringResource(R.string.general_plan)
                                        )
                                    }

                                    // Shown only when showMelvivan is true. This row has the
                                    // same icon and label as the tariffs row.
                                    if (accountViewData.showMelvivan) {
                                        OneLineIconListItem(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .testTag("accountMelvivanButton"),
                                            icon = R.drawable.ic_plan,
                                            tint = SidebarSpec.sidebarColor,
                                            onClick = navigateToMelvivan,
                                            text = stringResource(R.string.general_plan)
                                        )
                                    }

                                    // Gated by showFullPrepaidBundles but wired to
                                    // navigateToBonuses. Like the melvivan row, it reuses the plan
                                    // icon and label, so in UI tests only the test tags tell these
                                    // three rows apart.
                                    if (accountViewData.showFullPrepaidBundles) {
                                        OneLineIconListItem(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .testTag("accountBundlesButton"),
                                            icon = R.drawable.ic_plan,
                                            tint = SidebarSpec.sidebarColor,
                                            onClick = navigateToBonuses,
                                            text = stringResource(R.string.general_plan)
                                        )
                                    }

                                    // Shown only when showLorriZo is true.
                                    if (accountViewData.showLorriZo) {
                                        // Uses the devices icon and the renew label, unlike the
                                        // three rows above that share the plan icon and label.
                                        OneLineIconListItem(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .testTag("accountLorriZoButton"),
                                            icon = R.drawable.ic_devices,
                                            tint = SidebarSpec.sidebarColor,
                                            onClick = navigateToLorriZo,
                                            text = stringResource(R.string.general_renew)
                                        )
                                    }

                                    if (accountViewData.showPaymentMethods) {
                                        OneLineIconListItem(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .testTag("accountPaymentMethodsButton"),
                                            icon = R.drawable.ic_credit_card,
                                            tint = SidebarSpec.sidebarColor,
                                            onClick = navigateToPaymentMethods,
                                            text = stringResource(R.string.account_payment_methods)
                                        )
                                    }
                                }

                                // Separates the conditional account rows above from the general
                                // rows below.
                                Divider(
                                    modifier = Modifier.fillMaxWidth(),
                                    color = SchemeColors.overlayColor
                                )

                                // Lower group: About and Logout are always present, and Help
                                // depends on helpScreenType.
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 12.dp)
                                ) {
                                    OneLineIconListItem(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .testTag("accountAboutButton"),
                                        icon = R.drawable.ic_about,
                                        tint = SidebarSpec.sidebarColor,
                                        onClick = navigateToAboutUs,
                                        text = stringResource(R.string.general_about)
                                    )

                                    // Hidden only for NONE. On click, WEB opens the external help
                                    // link and NATIVE opens the in-app help screen; any other
                                    // value makes the click do nothing.
                                    if (accountViewData.helpScreenType != HelpScreenType.NONE) {
                                        OneLineIconListItem(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .testTag("accountHelpButton"),
                                            icon = R.drawable.ic_help,
                                            tint = SidebarSpec.sidebarColor,
                                            onClick = {
                                                if (accountViewData.helpScreenType == HelpScreenType.WEB) {
                                                    navigateToHelpLink()
                                                }
                                                else if (accountViewData.helpScreenType == HelpScreenType.NATIVE) {
                                                    navigateToHelpAndSupport()
                                                }
                                            },
                                            text = stringResource(R.string.general_help)
                                        )
                                    }

                                    // Always shown as the last row, whatever the AccountViewData
                                    // flags are.
                                    OneLineIconListItem(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .testTag("accountLogoutButton"),
                                        icon = R.drawable.ic_logout,
                                        tint = SidebarSpec.sidebarColor,
                                        onClick = { dialogState.show() },
                                        text = stringResource(R.string.general_logout)
                                    )
                                }
                            }
                        }
                    )
                }
            }
        }
    )
}
