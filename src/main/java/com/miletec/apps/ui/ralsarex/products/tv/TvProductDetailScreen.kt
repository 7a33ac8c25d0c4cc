/*
 * Shows a TV product detail screen built from a Resource<TvProduct> that a view model exposes. The
 * screen shows one of three views: an add-on offer with a subscription form, the active
 * subscription, or a notice that an add-on is in progress. TvProductDetailScreen reads the view
 * model's LiveData and turns view-model calls, URL opening and store opening into plain callbacks.
 * TvProductDetailScaffold adds the top bar, and TvProductDetailContent picks a branch from status
 * and ongoing. The form dialog's state is created in TvProductDetailContent and passed down, so
 * the subscribe button opens the same dialog whose confirm action submits to the view model.
 */
package com.miletec.apps.ui.ralsarex.products.tv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.rememberMaterialDialogState
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.validation.UsernameValidationType
import es.joimobile.mijoimobile.R
import app.core.openUrl
import app.core.openPlayStore
import app.placeholders.withBooleanLoadingState
import app.util.findActivity
import mini.Resource
import app.ui.spacers.VerticalSpacer
import app.text.ProgressColors
import app.tv.components.TvAddInProgressCard
import app.tv.components.TvAddSubscriptionCard
import app.tv.components.TvAppsCard
import app.tv.components.TvErrorBox
import app.tv.components.TvHeaderCard
import app.tv.components.TvSubscriptionFormDialog
import app.util.isPlayStoreInstalled
import app.validation.UsernameField

@Composable
fun TvProductDetailScreen(
    modifier: Modifier = Modifier,
    tvProductDetailViewModel: TvProductDetailViewModel,
    navigateToTvChannels: (String) -> Unit,
    onBack: () -> Unit = {}
) {
    val context = LocalContext.current
    // The only key passed is whether the store app is installed, computed on every recomposition,
    // so a change in that check changes the keys handed to trackViewModelLifecycle.
    tvProductDetailViewModel.trackViewModelLifecycle(keys = *arrayOf<Any?>(context.isPlayStoreInstalled()))
    // Resource.a() is the value used until the LiveData emits; each new emission recomposes the
    // whole scaffold with the new resource.
    val tvDetailResource by tvProductDetailViewModel.liveData.observeAsState(Resource.a())

    // Each lambda here binds a platform or view-model action, so the composables below stay free
    // of context and view-model references and can run with their default no-op callbacks.
    TvProductDetailScaffold(
        modifier = modifier.fillMaxSize(),
        resource = tvDetailResource,
        onTariffSelected = { navigateToTvChannels(it) },
        onBack = onBack,
        onConditionsClick = {
            openUrl(context, context.getString(R.string.product_tv_without_contract_see_conditions_link_document))
        },
        onSubmit = { account, subscription, tariff, email, msisdn ->
            tvProductDetailViewModel.addTvSubscription(account, subscription, tariff, email, msisdn)
        },
        onInstallClick = {
            context.findActivity()?.let { openPlayStore(it, "com.agilecontent.agiletv.mobile") }
        },
        onRetryClick = {
            tvProductDetailViewModel.loadTvTariffData()
        }
    )
}

@Composable
fun TvProductDetailScaffold(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<TvProduct>,
    onTariffSelected: (String) -> Unit = {},
    onConditionsClick: () -> Unit = {},
    onSubmit: (account: String, subscription: String, tariff: String, email: String, msisdn: String) -> Unit = { _, _, _, _, _ -> },
    onInstallClick: () -> Unit = {},
    onBack: () -> Unit = {},
    onRetryClick: () -> Unit = {}
) {
    // The back arrow in the top bar calls onBack directly; the default is a no-op.
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                onNavigationClick = onBack,
                title = stringResource(R.string.product_tv_title)
            )
        }
    ) {
        TvProductDetailContent(
            modifier = modifier,
            resource = resource,
            onTariffClick = onTariffSelected,
            onConditionsClick = onConditionsClick,
            onSubmit = onSubmit,
            onInstallClick = onInstallClick,
            onRetryClick = onRetryClick
        )
    }
}

/**
 * The dialogState default is remembered here rather than inside the NONE branch, so the subscribe
 * button and the dialog it opens share one state object.
 */
@Composable
fun TvProductDetailContent(
    modifier: Modifier = Modifier,
    resource: Resource<TvProduct>,
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    onTariffClick: (String) -> Unit = {},
    onConditionsClick: () -> Unit = {},
    onSubmit: (account: String, subscription: String, tariff: String, email: String, msisdn: String) -> Unit = { _, _, _, _, _ -> },
    onInstallClick: () -> Unit = {},
    onRetryClick: () -> Unit = {},
) {
    // Created outside ResourceContainer, so the scroll position is kept when the resource changes
    // and the content is recomposed.
    val scrollState = rememberScrollState()

    // Content runs only with loaded data; ResourceContainer handles the other resource states and
    // calls onRetryClick to retry, which the screen wires to loadTvTariffData.
    ResourceContainer(
        modifier = modifier.background(ProgressColors.disabledColor),
        resource = resource,
        onRetry = onRetryClick,
    ) { tvData ->
        Box(
            modifier = Modifier.verticalScroll(scrollState),
            contentAlignment = Alignment.TopStart
        ) {
            // Only NONE and ONGOING draw anything; any other status leaves the scrolling box
            // empty.
            when (tvData.status) {
                TvProduct.TvProductStatus.NONE -> {
                    // Under NONE, a null ongoing means there is no subscription yet, so the add-on
                    // offer is shown; a non-null ongoing shows the existing subscription.
                    if (tvData.ongoing == null) {
                        // If addOn is also null, nothing is drawn. When the offer is drawn,
                        // subscriptionId must be non-null, or the !! below throws.
                        tvData.addOn?.let {
                            TvNoSubscriptionContent(
                                accountId = tvData.accountId,
                                subscriptionId = tvData.subscriptionId!!,
                                compatibleTariff = it,
                                addTvStcTask = tvData.resource,
                                email = tvData.email,
                                isEnabled = tvData.isEnabled,
                                phoneNumber = tvData.phoneNumber,
                                dialogState = dialogState,
                                onTariffClick = onTariffClick,
                                onPrimaryClick = onConditionsClick,
                                onSecondaryClick = {
                                    dialogState.show()
                                },
                                onSubmit = onSubmit
                            )
                        }
                    } else {
                        // The store button's onCancelClick receives onInstallClick, so pressing it
                        // opens the store listing rather than cancelling.
                        TvSubscriptionContent(
                            currentTariff = tvData.ongoing,
                            isEnabled = tvData.isSubscriptionEnabled,
                            isLoading = tvData.isLoading,
                            onTariffClick = onTariffClick,
                            onCancelClick = onInstallClick
                        )
                    }
                }
                // ONGOING requires ongoing to be non-null, because its tariff name is read with
                // !!.
                TvProduct.TvProductStatus.ONGOING -> {
                    TvAddInProgressContent(
                        tariffName = tvData.ongoing!!.tariffName
                    )
                }
                else -> Unit
            }
        }
    }
}

@Composable
fun TvAddInProgressContent(
    modifier: Modifier = Modifier,
    tariffName: String
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        TvAddInProgressCard(
            tariffName = tariffName,
        )
    }
}

/**
 * Shows the current tariff's header and the apps card. The header waits on isLoading, and
 * isEnabled controls whether the store button appears.
 */
@Composable
fun TvSubscriptionContent(
    modifier: Modifier = Modifier,
    currentTariff: TvProduct.OngoingTvSubscription,
    isEnabled : Boolean,
    isLoading: Boolean,
    onTariffClick: (String) -> Unit = {},
    onCancelClick: () -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        // The tariff's channels open from the header's link.
        withBooleanLoadingState(isLoading) {
            // The link passes tariffId, not the tariff name, to onTariffClick, which the screen
            // forwards as the argument to navigateToTvChannels.
            TvHeaderCard(
                tvProductName = currentTariff.tariffName,
                showIncludedChannelsLink = true,
                modifier = Modifier.fillMaxWidth(),
                onIncludedChannelsClick = {
                    onTariffClick(currentTariff.tariffId)
                }
            )
        }
        VerticalSpacer(height = 24.dp)
        TvAppsCard(
            showStoreButton = isEnabled,
            modifier = Modifier.fillMaxWidth(),
            onStoreClick = onCancelClick
        )
    }
}

/**
 * Shows the offer for one compatible add-on tariff and hosts the form dialog. addTvStcTask tracks
 * the add-subscription request and drives the error box and the card's loading state.
 */
@Composable
fun TvNoSubscriptionContent(
    modifier: Modifier = Modifier,
    accountId: String,
    subscriptionId: String,
    compatibleTariff: TvProduct.TvAddOn,
    addTvStcTask: Resource<*>,
    email: String? = null,
    phoneNumber: String? = null,
    isEnabled : Boolean,
    dialogState: MaterialDialogState = rememberMaterialDialogState(),
    onTariffClick: (String) -> Unit = {},
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onSubmit: (account: String, subscription: String, tariff: String, email: String, msisdn: String) -> Unit = { _, _, _, _, _ -> },
) {
    // The dialog is declared before the Column but shown only after dialogState.show(), which the
    // subscribe button calls through onSecondaryClick.
    TvSubscriptionFormDialog(
        dialogState = dialogState,
        emailField = remember { UsernameField(listOf(UsernameValidationType.EMAIL)).apply { update(email.orEmpty()) } },
        phoneField = remember { UsernameField(listOf(UsernameValidationType.MSISDN)).apply { update(phoneNumber.orEmpty()) } },
        onConfirm = { validEmail, validMsisdn ->
            onSubmit(accountId, subscriptionId, compatibleTariff.tvTariffId, validEmail, validMsisdn)
            dialogState.hide()
        }
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        // The error box appears only while the last request has failed. It stays above the card
        // until the resource leaves the failure state, for example on a new submit.
        if (addTvStcTask.isFailure) {
            TvErrorBox(Modifier.fillMaxWidth())
            VerticalSpacer(height = 16.dp)
        }
        // isEnabled controls only the included-channels link. The subscribe button always opens
        // the dialog, and isLoading reflects the add-subscription request, not the screen's data.
        TvAddSubscriptionCard(
            subscriptionAmount = compatibleTariff.price,
            subscriptionCurrency = compatibleTariff.currency,
            showIncludedChannelsLink = isEnabled,
            isLoading = addTvStcTask.isLoading,
            modifier = Modifier.fillMaxWidth(),
            onIncludedChannelsClick = {
                onTariffClick(compatibleTariff.tvTariffId)
            },
            onTermsClick = onPrimaryClick,
            onSubscribeClick = onSecondaryClick
        )
    }
}
