/*
 * Builds the invoices screen in Jetpack Compose. A view-model-bound entry point turns LiveData
 * state into a `Resource` and maps every UI event to a view-model call, then passes both to a
 * stateless overload. That overload adds the scaffold, error snackbars and an activity-result
 * launcher that opens downloaded PDFs. The content composable picks between a permission screen, a
 * generic retryable error, an empty state and the main layout: a bar chart, a card for the
 * selected invoice, an optional discount alert and the full invoice list. A download started from
 * the card is remembered, and the PDF opens on the first recomposition in which the same invoice
 * shows as downloaded.
 */
package com.miletec.apps.ui.ralsarex.invoices

import app.alert.AlertCard
import app.alert.NotificationStyle
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.backgrounds.HomeBackground
import app.invoices2.InvoiceDownloadCard
import app.invoices2.InvoicesComposables
import app.invoices2.configureAmountAxes
import app.invoices2.configureDateAxis
import app.invoices2.createBarData
import app.invoices2.styleBarChart
import app.ui.cards.CardContainer
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry
import com.miletec.apps.domain.invoices.InvoiceDownloadState
import com.miletec.apps.ui.exceptions.HttpForbiddenException
import com.miletec.apps.ui.ralsarex.invoices.InvoicesViewData.InvoiceChartEntry
import com.miletec.apps.ui.ralsarex.invoices.InvoicesViewData.ViewInvoice
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import app.ui.components.AppIcon
import app.ui.components.AppScaffold
import app.ui.components.Heading2
import app.ui.components.HeaderText
import androidx.compose.foundation.clickable
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.components.ActionItem
import app.ui.components.BodyHighEmphasisCenter
import app.core.createPdfIntent
import app.core.openUrl
import app.core.MoneyAndTimeFormatter
import app.util.formatMonthYear
import errorscreen.ErrorScreen
import app.fixtures.PreviewData
import es.joimobile.mijoimobile.R
import java.io.IOException
import kotlinx.coroutines.launch
import app.ui.listitems.ListItems.twoLinesImageAndQuantityListItem
import mini.Resource
import app.ui.spacers.VerticalSpacer
import androidx.compose.ui.graphics.Color
import app.text.AppColors
import app.text.AppTheme
import app.text.CardSpec
import app.text.HeaderSpec

/**
 * Gathers state from the view model and wires each callback to it. The help click is tracked
 * before the caller's own handler runs. The discount link is resolved from a string resource and
 * opened with the composition's context.
 */
@Composable
fun InvoicesScreen(
    modifier: Modifier = Modifier,
    viewModel: InvoicesViewModel,
    onHelpClick: () -> Unit = {}
) {
    val context = LocalContext.current
    viewModel.trackViewModelLifecycle()

    // Until the LiveData emits, the initial value given here is what the content receives.
    val invoicesData = viewModel.liveData.observeAsState(Resource.a()).value

    // Read on each composition and passed down only to the chart. The header card instead uses the
    // selected index carried inside the view data.
    val currentInvoiceIndex = viewModel.currentInvoiceIndex

    InvoicesScreen(
        modifier = modifier,
        resource = invoicesData,
        currentInvoiceIndex = currentInvoiceIndex,
        onRetryLoadInvoices = { viewModel.loadInvoices() },
        onDownloadInvoice = { view, index -> viewModel.downloadInvoice(view, index) },
        onDownloadInvoiceError = { viewModel.resetFailedDownload(it) },
        onInvoiceOpened = { viewModel.trackInvoiceOpened(it) },
        onDisplayed = { viewModel.onInvoiceDisplayed() },
        onChangeCurrentInvoiceIndex = { viewModel.changeCurrentInvoiceIndex(it) },
        onHelpClick = {
            viewModel.trackHelpButtonPressed()
            onHelpClick()
        },
        onDiscountCardClick = {
            val discountUrl =
                context.getString(es.joimobile.mijoimobile.R.string.invoices_discount_card_link_url)
            openUrl(context, discountUrl)
        }
    )
}

/**
 * Stateless overload that owns the scaffold-level concerns the content cannot reach: the snackbar
 * host, the coroutine scope and the activity-result launcher. Event callbacks are wrapped here
 * before being passed to the content.
 */
@Composable
fun InvoicesScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<InvoicesViewData>,
    currentInvoiceIndex: Int,
    onRetryLoadInvoices: () -> Unit,
    onDownloadInvoice: (ViewInvoice, Int) -> Unit,
    onDownloadInvoiceError: (ViewInvoice) -> Unit,
    onInvoiceOpened: (ViewInvoice) -> Unit,
    onDisplayed: () -> Unit = {},
    onChangeCurrentInvoiceIndex: (Int) -> Unit,
    onHelpClick: () -> Unit = {},
    onDiscountCardClick: () -> Unit = {}
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Resolved during composition because `stringResource` is composable and cannot be called
    // inside the coroutine that shows the snackbar.
    val errorSnackbarTag = stringResource(R.string.invoice_download_error)
    // Calls `onDisplayed` whenever the launched PDF viewer returns, whatever its result code.
    val invoiceRetrieveLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
            onDisplayed()
        }

    AppScaffold(
        scaffoldState = scaffoldState,
        bottomBar = InvoicesComposables.bottomBarContent,
    ) { _ ->
        val snackbarHostState = scaffoldState.snackbarHostState
        InvoicesScreenContent(
            modifier = modifier,
            resource = resource,
            currentInvoiceIndex = currentInvoiceIndex,
            onRetryLoadInvoices = onRetryLoadInvoices,
            onDownloadInvoice = onDownloadInvoice,
            onDownloadInvoiceError = { invoice ->
                onDownloadInvoiceError(invoice)
                coroutineScope.launch { snackbarHostState.showSnackbar(errorSnackbarTag) }
            },
            onOpenInvoice = { view, _ ->
                openInvoicePdf(
                    context, view, invoiceRetrieveLauncher,
                    onError = { error ->
                        coroutineScope.launch { snackbarHostState.showSnackbar(error.message.orEmpty()) }
                    },
                    onSuccess = { onInvoiceOpened(view) }
                )
            },
            onChangeCurrentInvoiceIndex = onChangeCurrentInvoiceIndex,
            onHelpClick = onHelpClick,
            onDiscountCardClick = onDiscountCardClick
        )
    }
}

/**
 * Chooses what to show for the current resource state and keeps two pieces of local UI state
 * across recompositions: whether the chart should animate, and which header-initiated download
 * should open automatically.
 */
@Composable
fun InvoicesScreenContent(
    modifier: Modifier = Modifier,
    resource: Resource<InvoicesViewData>,
    currentInvoiceIndex: Int,
    onRetryLoadInvoices: () -> Unit = {},
    onDownloadInvoice: (ViewInvoice, Int) -> Unit,
    onDownloadInvoiceError: (ViewInvoice) -> Unit,
    onOpenInvoice: (ViewInvoice, Int) -> Unit,
    onChangeCurrentInvoiceIndex: (Int) -> Unit = {},
    onHelpClick: () -> Unit = {},
    onDiscountCardClick: () -> Unit = {}
) {
    // Starts true so the first chart creation animates. `onAnimateChart(false)` then clears it. It
    // resets only if this composable leaves composition and is remembered again.
    var hasChartBeenExpanded by remember { mutableStateOf(true) }
    // Holds the invoice and index of a download started from the header card. It stays set until a
    // matching successful download appears, including one finished later from the list.
    var pendingDownload by remember { mutableStateOf<Pair<ViewInvoice, Int>?>(null) }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .verticalScroll(rememberScrollState())
    ) {
        ResourceContainer(
            resource = resource,
            onRetry = onRetryLoadInvoices,
            placeholder = PreviewData.InvoicesPreview.invoices,
            errorContent = { throwable, onRetryClick ->
                if (resource.isFailure && resource.exceptionOrNull() is HttpForbiddenException) {
                    InvoiceErrorScreen(
                        modifier = modifier,
                        title = stringResource(id = R.string.invoices_without_permissions_heading),
                        message = stringResource(id = R.string.invoices_without_permissions_text)
                    )
                } else {
                    ErrorScreen(throwable = throwable, onRetry = onRetryClick)
                }
            },
            content = { viewData ->
                // Opens the invoice requested from the header once its download has finished
                pendingDownload?.let { (invoice, index) ->
                    val downloadedInvoice = viewData.invoiceList.firstOrNull {
                        // Matches by `downloadUrl`, not by list position, so the pending invoice
                        // is found even if the rebuilt list holds new objects.
                        it.downloadUrl == invoice.downloadUrl &&
                            it.downloadStatus == InvoiceDownloadState.DownloadStatus.DOWNLOAD_SUCCESS
                    }
                    if (downloadedInvoice != null) {
                        // This runs during composition. Clearing `pendingDownload` straight after,
                        // in the same pass, stops the next recomposition from launching the viewer
                        // a second time.
                        onOpenInvoice(
                            downloadedInvoice,
                            index
                        )
                        pendingDownload = null
                    }
                }
                if (viewData.invoiceList.isEmpty()) {
                    InvoiceErrorScreen(
                        modifier = modifier,
                        title = stringResource(id = R.string.invoices_empty_state_heading),
                        message = stringResource(id = R.string.invoices_empty_state_text)
                    )
                } else {
                    HomeBackground(Modifier.fillMaxSize(), height = HeaderSpec.headerHeight.value)
                    Column(modifier = Modifier.fillMaxSize()) {
                        SingleTextAppTopBar(
                            title = stringResource(id = R.string.general_invoices),
                            showNavigationIcon = false,
                            actions = if (viewData.showHelp) {
                                listOf(ActionItem.Help { onHelpClick() })
                            } else {
                                emptyList()
                            }
                        )
                        // Example of the animation flag: the first chart factory call passes
                        // false, gets true back and animates. Any later call passes false again,
                        // gets false and skips the animation.
                        InvoiceCharts(
                            invoicesViewData = viewData,
                            currentInvoiceIndex = currentInvoiceIndex,
                            onChangeCurrentInvoiceIndex = onChangeCurrentInvoiceIndex,
                            // Returns whether the chart still has to be animated and stores the new value
                            onAnimateChart = { animate ->
                                val shouldAnimate = hasChartBeenExpanded
                                hasChartBeenExpanded = animate
                                shouldAnimate
                            },
                        )
                        Column(modifier = Modifier.padding(16.dp)) {
                            // Only downloads started here are recorded as pending, so only they
                            // open automatically. Downloads from the list must be opened with a
                            // second tap.
                            InvoiceHeader(
                                viewData = viewData,
                                onDownloadInvoice = { invoice, index ->
                                    pendingDownload = invoice to index
                                    onDownloadInvoice(invoice, index)
                                },
                                onOpenInvoice = onOpenInvoice
                            )
                            // Shown only when the view data enables it. Passing a null `onClose`
                            // gives it no close action, so it stays visible while the flag is set.
                            if (viewData.showInvoiceDiscountCard) {
                                VerticalSpacer(height = 16.dp)
                                AlertCard(
                                    level = NotificationStyle.INFO,
                                    title = stringResource(id = R.string.invoices_discount_card_title),
                                    message = stringResource(id = R.string.invoices_discount_card_text),
                                    linkText = stringResource(id = R.string.invoices_discount_card_link),
                                    onLinkClick = onDiscountCardClick,
                                    onClose = null
                                )
                            }
                            VerticalSpacer(height = 24.dp)
                            // Receives the unwrapped download callback, which is why list
                            // downloads never set `pendingDownload`.
                            InvoiceList(
                                viewData = viewData,
                                onDownloadInvoice = onDownloadInvoice,
                                onDownloadInvoiceError = onDownloadInvoiceError,
                                onOpenInvoice = onOpenInvoice
                            )
                        }
                    }
                }
            }
        )
    }
}

/**
 * Card for the invoice at `viewData.selectedInvoiceIndex`, which must be a valid index into
 * `invoiceList`. The button reads "open" once the PDF is downloaded and "download" otherwise. It
 * is disabled while a download is in progress, so a second request cannot start then. A tap opens
 * or downloads depending on the same status check.
 */
@Composable
fun InvoiceHeader(
    modifier: Modifier = Modifier,
    viewData: InvoicesViewData,
    onDownloadInvoice: (ViewInvoice, Int) -> Unit,
    onOpenInvoice: (ViewInvoice, Int) -> Unit
) {
    CardContainer(
        modifier = modifier
    ) {
        val selectedInvoiceIndex = viewData.selectedInvoiceIndex
        val currentInvoice = viewData.invoiceList[selectedInvoiceIndex]
        val title = currentInvoice.formatDate(MoneyAndTimeFormatter.appLocale())
        val amount = currentInvoice.amount
        // Null when there is no next invoice date. Otherwise it is formatted as month and year and
        // lowercased, both in the app locale.
        val formattedNextDate = viewData.nextInvoiceDate
            ?.formatMonthYear(MoneyAndTimeFormatter.appLocale())
            ?.lowercase(MoneyAndTimeFormatter.appLocale())

        InvoiceDownloadCard(
            Modifier,
            title,
            amount,
            buttonText = if (currentInvoice.downloadStatus == InvoiceDownloadState.DownloadStatus.DOWNLOAD_SUCCESS)
                stringResource(R.string.invoices_open_button)
            else
                stringResource(R.string.invoices_download_button),
            isEnabled = currentInvoice.downloadStatus != InvoiceDownloadState.DownloadStatus.DOWNLOADING,
            unavailableDate = formattedNextDate,
            onClick = {
                if (currentInvoice.downloadStatus == InvoiceDownloadState.DownloadStatus.DOWNLOAD_SUCCESS) {
                    onOpenInvoice(currentInvoice, selectedInvoiceIndex)
                } else {
                    onDownloadInvoice(currentInvoice, selectedInvoiceIndex)
                }
            },
        )
    }
}

/**
 * Renders every invoice as a tappable row with its date, a taxes-included label and its amount
 * formatted in the invoice's own currency. Each row's index is its position in `invoiceList`, and
 * that index is passed to the callbacks.
 */
@Composable
fun InvoiceList(
    modifier: Modifier = Modifier,
    viewData: InvoicesViewData,
    onDownloadInvoice: (ViewInvoice, Int) -> Unit,
    onDownloadInvoiceError: (ViewInvoice) -> Unit,
    onOpenInvoice: (ViewInvoice, Int) -> Unit
) {
    HeaderText(stringResource(R.string.invoices_history_heading), modifier)
    CardContainer(modifier = modifier.padding(vertical = 8.dp)) {
        Column {
            viewData.invoiceList.forEachIndexed { index, invoice ->
                twoLinesImageAndQuantityListItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Same rule as the header card: a downloaded invoice is opened, and
                            // any other status starts a download.
                            if (invoice.downloadStatus == InvoiceDownloadState.DownloadStatus.DOWNLOAD_SUCCESS) {
                                onOpenInvoice(invoice, index)
                            } else {
                                onDownloadInvoice(invoice, index)
                            }
                        },
                    iconContent = {
                        if (invoice.downloadStatus == InvoiceDownloadState.DownloadStatus.DOWNLOADING) {
                            CircularProgressIndicator(Modifier.size(24.dp))
                        }
                    },
                    title = invoice.formatDate(MoneyAndTimeFormatter.appLocale()),
                    description = stringResource(R.string.invoices_taxes_included),
                    quantity = MoneyAndTimeFormatter.formatCurrency(invoice.amount, invoice.currency),
                )
                // Dividers go only between rows. For example, three invoices get dividers after
                // rows 0 and 1 but not after the last row.
                if (index < (viewData.invoiceList.size - 1)) {
                    Divider(
                        Modifier
                            .fillMaxWidth(),
                        color = AppColors.palette.divider
                    )
                }
                // This is a side effect in composition. It fires again on each recomposition for
                // as long as the invoice stays in DOWNLOAD_ERROR.
                if (invoice.downloadStatus == InvoiceDownloadState.DownloadStatus.DOWNLOAD_ERROR) {
                    onDownloadInvoiceError(invoice)
                }
            }
        }
    }
}

/**
 * Hosts a classic-view `BarChart` inside Compose, at full width and 180dp high. The chart is fully
 * built in the factory from the values captured when the view is first created. There is no update
 * block, so it reflects the data and current index from that moment.
 */
@Composable
fun InvoiceCharts(
    modifier: Modifier = Modifier,
    invoicesViewData: InvoicesViewData,
    currentInvoiceIndex: Int,
    onChangeCurrentInvoiceIndex: (Int) -> Unit,
    onAnimateChart: (Boolean) -> Boolean
) {
    // In previews this makes both axis helpers receive false as their last argument.
    val isInspectionMode = LocalInspectionMode.current

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        AndroidView(
            factory = { context ->
                BarChart(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    // One bar per chart item at x = its position. Filled items use their amount
                    // and Empty items use 0. For example, [Filled 30.5, Empty, Filled 42] gives
                    // (0, 30.5), (1, 0), (2, 42).
                    val chartEntries = invoicesViewData.chartItems.mapIndexed { index, item ->
                        val value = when (item) {
                            is InvoiceChartEntry.Filled -> item.amount.toFloat()
                            is InvoiceChartEntry.Empty -> 0f
                        }
                        BarEntry(index.toFloat(), value.toFloat())
                    }

                    styleBarChart()
                    configureDateAxis(
                        invoicesViewData.chartItems.map { it.date },
                        MoneyAndTimeFormatter.appLocale(),
                        !isInspectionMode
                    )
                    // Axis ranges come from the same entries that become the chart data, and
                    // amounts are formatted in euros whatever each invoice's currency.
                    configureAmountAxes(
                        chartEntries,
                        MoneyAndTimeFormatter.euro,
                        !isInspectionMode
                    )

                    data = chartEntries.createBarData()

                    // Highlights the current invoice's bar: chartItems run oldest first, the
                    // invoices newest first.
                    val focusSelectedBar = SelectInvoiceBarAction(this, invoicesViewData, currentInvoiceIndex)

                    // Applied once right away so the current invoice's bar is highlighted on first
                    // display. The same action is reused by the selection listener below.
                    focusSelectedBar()

                    // Only Filled bars can become the current invoice. Tapping an empty month, or
                    // clearing the highlight, restores it on the current bar.
                    setOnChartValueSelectedListener(
                        InvoiceChartSelectionListener(invoicesViewData, onChangeCurrentInvoiceIndex, focusSelectedBar)
                    )

                    // This call both reads and clears the screen's animation flag, so only the
                    // first chart built by this screen instance animates its bars over 600 ms.
                    if (onAnimateChart(false)) {
                        animateY(600, Easing.EaseInExpo)
                    }
                }
            },
            modifier = modifier
                .fillMaxWidth()
                .height(180.dp)
        )
    }
}

/**
 * Full-screen message with the invoices top bar and a no-invoice illustration. It is used for both
 * the permission-denied and empty states and offers no retry action.
 */
@Composable
fun InvoiceErrorScreen(
    modifier: Modifier = Modifier,
    title: String,
    message: String
) {
    Box(modifier = modifier.fillMaxSize()) {
        HomeBackground(Modifier.fillMaxSize(), height = HeaderSpec.headerHeight.value)
        Column(
            modifier = modifier
                .padding(horizontal = 16.dp)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SingleTextAppTopBar(
                title = stringResource(id = R.string.general_invoices),
                showNavigationIcon = false
            )
            Box(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth()
                    .height(CardSpec.cardWidth),
                contentAlignment = Alignment.Center
            ) {
                AppIcon(
                    drawableResId = R.drawable.img_no_invoice,
                    contentDescription = "",
                    tint = Color.Unspecified
                )
            }
            Spacer(modifier = Modifier.height(72.dp))
            // The test tag lets UI tests find the title in either of these states.
            Heading2(modifier = Modifier.testTag("noInvoiceScreenTitle"), text = title)
            Spacer(modifier = Modifier.height(12.dp))
            BodyHighEmphasisCenter(text = message)
        }
    }
}

/**
 * Launches a viewer for the invoice's downloaded PDF. `onSuccess` runs only after `launch`
 * returns, and any exception goes to `onError` instead. That includes a missing `downloadUri`
 * turned into an `IOException`, and failures from building or starting the intent.
 */
private fun openInvoicePdf(
    context: Context,
    invoice: ViewInvoice,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    onError: (Exception) -> Unit,
    onSuccess: () -> Unit
) {
    try {
        val pdfUri =
            invoice.downloadUri ?: throw IOException("The PDF uri is null!!")
        val intent = createPdfIntent(context, pdfUri)
        // Its result comes back through the launcher's callback, which calls `onDisplayed` in the
        // screen.
        launcher.launch(intent)
        onSuccess()
    } catch (e: Exception) {
        onError(e)
    }
}

