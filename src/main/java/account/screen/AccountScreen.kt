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
import app.ui.listitems.iconTitleContentItem
import app.ui.listitems.oneLineIconListItem
import app.text.HeaderSpec
import app.text.SidebarSpec
import app.text.SchemeColors
import app.text.TopBarSpec
import app.fixtures.PreviewData
import dialogs.LoadingDialog
import mini.Resource
import help.HelpScreenType
import es.joimobile.mijoimobile.R

/**
 * Stateful entry point. It binds the view model's LiveData and actions to the stateless
 * AccountScreenWithState. Strings that need a Context are resolved here, at click time.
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
    val context = LocalContext.current

    // Logout data is cleared on pause, so a logout result from before the pause is not acted on
    // again when the screen returns. The renew-link check goes in as a key and is re-evaluated on
    // every recomposition.
    trackViewModelLifecycle(
        viewModel = viewModel,
        onPause = { viewModel.clearLogoutData() },
        keys = arrayOf(isRenewLinkValid(context))
    )

    // An initial value gives the first frame a non-null Resource before the LiveData emits.
    val accountResource = viewModel.liveData.observeAsState(initial = Resource.a()).value
    val logoutResource = viewModel.logoutLiveData.observeAsState(initial = Resource.a()).value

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
            navigateToLanding = it,
            logoutText = context.getString(R.string.general_logout)
        ) },
        onLoadData = { viewModel.loadData() }
    )
}

/**
 * Stateless version of the screen. It is driven only by the two resources, and every callback
 * defaults to a no-op object. A preview or test can supply just the resources.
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
    val context = LocalContext.current

    // This is the loading dialog for logout. It is a different dialog state from the logout
    // confirmation that AccountScreenContent owns.
    val dialogState = rememberMaterialDialogState()
    LoadingDialog(dialogState = dialogState)

    // Keyed on isFailure, so the snackbar shows once each time the state enters failure. Two
    // failures in a row, with no non-failure state between them, show it only once.
    LaunchedEffect(logoutResource.isFailure) {
        if (logoutResource.isFailure) {
            val error = logoutResource.exceptionOrNull()
            // Only NoInternetException gets the connectivity message. Any other exception, or
            // none, gets the server error text.
            val warningMessage = if (error is NoInternetException) {
                context.getString(R.string.logout_warning_no_internet_error_text)
            }
            else {
                context.getString(R.string.logout_warning_server_error_text)
            }
            // showSnackbar suspends until the snackbar is dismissed. If isFailure changes first,
            // the effect is cancelled and the snackbar is dismissed with it.
            scaffoldState.snackbarHostState.showSnackbar(warningMessage)
        }
    }

    // The dialog is visible exactly while logout is loading. Every other state hides it, including
    // the state in place at first composition.
    LaunchedEffect(logoutResource.isLoading) {
        if (logoutResource.isLoading) {
            dialogState.show()
        }
        else {
            dialogState.hide()
        }
    }

    // The host gets the same SnackbarHostState that the failure effect above posts to.
    AppScaffold(
        scaffoldState = scaffoldState,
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
 * Renders the account card and the menu rows from an AccountViewData. All navigation goes through
 * the callbacks, which default to no-op objects separate from AccountScreenWithState's.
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
    // This state belongs to the logout confirmation dialog. Only the logout row's click opens it.
    val dialogState = rememberMaterialDialogState()

    // The logout button only opens this dialog; the dialog reports the user's choice to onLogout.
    LogoutDialog(dialogState) { onLogout(it) }

    // The content lambda receives the unwrapped AccountViewData that accountResource carries.
    ResourceContainer(
        resource = accountResource,
        onLoadData = onLoadData,
        previewResource = PreviewData.AccountPreview.account,
        content = { accountViewData ->
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .background(HeaderSpec.headerStyle.backgroundColor)
                    .verticalScroll(rememberScrollState())
            ) {
                // Drawn first inside the Box, so it sits behind the Column.
                HomeBackground(
                    modifier = Modifier.fillMaxSize(),
                    headerHeight = SidebarSpec.sidebarWidth
                )

                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    SingleTextAppTopBar(
                        text = stringResource(id = R.string.general_account),
                        showNavigationIcon = false,
                        textStyle = TopBarSpec.titleStyle
                    )

                    // This card's 8dp bottom padding plus the next card's 8dp top padding make a
                    // 16dp gap. That matches the 16dp at the outer edges.
                    CardContainer(
                        modifier = Modifier
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
                        content = {
                            iconTitleContentItem(
                                modifier = Modifier.fillMaxWidth(),
                                iconTag = R.drawable.ic_account,
                                iconColor = SidebarSpec.sidebarColor,
                                titleText = stringResource(R.string.account_user),
                                contentText = accountViewData.username,
                                linkText = stringResource(R.string.account_change_password_link),
                                linkAction = navigateToChangePassword
                            )
                        }
                    )

                    CardContainer(
                        modifier = Modifier
                            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                        content = {
                            Column(modifier = Modifier.fillMaxWidth()) {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 12.dp)
                                ) {
                                    // leftContent takes the click action and rightContent takes
                                    // the label. The test tag identifies the row in UI tests.
                                    oneLineIconListItem(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .testTag("accountCustomerInfoButton"),
                                        iconTag = R.drawable.ic_customer_info,
                                        iconColor = SidebarSpec.sidebarColor,
                                        leftContent = navigateToUserDetails,
                                        rightContent = stringResource(R.string.general_customer_info)
                                    )

                                    // A row whose flag is false is not composed at all, so it
                                    // takes no space in the list.
                                    if (accountViewData.showTariffs) {
                                        oneLineIconListItem(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .testTag("accountTariffsButton"),
                                            iconTag = R.drawable.ic_plan,
                                            iconColor = SidebarSpec.sidebarColor,
                                            leftContent = navigateToTariffs,
                                            rightContent = stringResource(R.string.general_plan)
                                        )
                                    }

                                    // Shown only when showMelvivan is true. This row has the
                                    // same icon and label as the tariffs row.
                                    if (accountViewData.showMelvivan) {
                                        oneLineIconListItem(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .testTag("accountMelvivanButton"),
                                            iconTag = R.drawable.ic_plan,
                                            iconColor = SidebarSpec.sidebarColor,
                                            leftContent = navigateToMelvivan,
                                            rightContent = stringResource(R.string.general_plan)
                                        )
                                    }

                                    // Shown only when showFullPrepaidBundles is true. The click
                                    // goes to navigateToBonuses.
                                    if (accountViewData.showFullPrepaidBundles) {
                                        oneLineIconListItem(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .testTag("accountBundlesButton"),
                                            iconTag = R.drawable.ic_plan,
                                            iconColor = SidebarSpec.sidebarColor,
                                            leftContent = navigateToBonuses,
                                            rightContent = stringResource(R.string.general_plan)
                                        )
                                    }

                                    // Shown only when showLorriZo is true.
                                    if (accountViewData.showLorriZo) {
                                        oneLineIconListItem(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .testTag("accountLorriZoButton"),
                                            iconTag = R.drawable.ic_devices,
                                            iconColor = SidebarSpec.sidebarColor,
                                            leftContent = navigateToLorriZo,
                                            rightContent = stringResource(R.string.general_renew)
                                        )
                                    }

                                    // Shown only when showPaymentMethods is true.
                                    if (accountViewData.showPaymentMethods) {
                                        oneLineIconListItem(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .testTag("accountPaymentMethodsButton"),
                                            iconTag = R.drawable.ic_credit_card,
                                            iconColor = SidebarSpec.sidebarColor,
                                            leftContent = navigateToPaymentMethods,
                                            rightContent = stringResource(R.string.account_payment_methods)
                                        )
                                    }
                                }

                                // Splits the account rows from the about, help and logout rows.
                                Divider(
                                    modifier = Modifier.fillMaxWidth(),
                                    color = SchemeColors.overlayColor
                                )

                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 12.dp)
                                ) {
                                    oneLineIconListItem(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .testTag("accountAboutButton"),
                                        iconTag = R.drawable.ic_about,
                                        iconColor = SidebarSpec.sidebarColor,
                                        leftContent = navigateToAboutUs,
                                        rightContent = stringResource(R.string.general_about)
                                    )

                                    // The help row is hidden for NONE. Tapping it dispatches on
                                    // the type: WEB opens the link and NATIVE opens the native
                                    // screen. Any other type does nothing on click.
                                    if (accountViewData.helpScreenType != HelpScreenType.NONE) {
                                        oneLineIconListItem(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .testTag("accountHelpButton"),
                                            iconTag = R.drawable.ic_help,
                                            iconColor = SidebarSpec.sidebarColor,
                                            leftContent = {
                                                if (accountViewData.helpScreenType == HelpScreenType.WEB) {
                                                    navigateToHelpLink()
                                                }
                                                else if (accountViewData.helpScreenType == HelpScreenType.NATIVE) {
                                                    navigateToHelpAndSupport()
                                                }
                                            },
                                            rightContent = stringResource(R.string.general_help)
                                        )
                                    }

                                    // Tapping only opens the confirmation dialog. Logout itself
                                    // starts from the dialog's callback.
                                    oneLineIconListItem(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .testTag("accountLogoutButton"),
                                        iconTag = R.drawable.ic_logout,
                                        iconColor = SidebarSpec.sidebarColor,
                                        leftContent = { dialogState.show() },
                                        rightContent = stringResource(R.string.general_logout)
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
