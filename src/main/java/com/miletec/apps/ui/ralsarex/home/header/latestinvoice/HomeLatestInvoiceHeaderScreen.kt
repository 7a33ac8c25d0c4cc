/*
 * Renders the home header card for the latest invoice by handing a resource of invoice view data
 * to a shared card composable. The card gets callbacks that turn the data into display text and an
 * amount, and the text depends on the invoice status.
 */
package com.miletec.apps.ui.ralsarex.home.header.latestinvoice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.alert.HomeHeaderCard
import es.joimobile.mijoimobile.R
import java.util.Locale
import mini.Resource
import app.fixtures.PreviewData
import androidx.compose.ui.res.stringResource

@Composable
fun HomeLatestInvoiceHeaderScreen(
    modifier: Modifier = Modifier,
    resource: Resource<HomeLatestInvoiceViewData>,
    onClick: () -> Unit = NoOpClickAction,
    onRetry: () -> Unit = NoOpRetryAction
) {
    // Text and amount are supplied as lambdas over the view data, while the error text ignores the
    // data and always resolves one fixed string.
    HomeHeaderCard(
        modifier = modifier.testTag("homeLatestInvoiceHeaderContent"),
        resource = resource,
        previewParamsProvider = PreviewData.HomeLinesPreview.LatestInvoicePreview.latestInvoice,
        imageRes = R.drawable.img_invoice,
        text = { getTextForInvoicesData(it) },
        errorTexts = { stringResource(R.string.home_last_invoice_error) },
        quantity = { it.amount },
        onCardClick = remember(onClick) { { onClick() } },
        onLinkClick = onRetry
    )
}

@Composable
fun getTextForInvoicesData(viewData: HomeLatestInvoiceViewData): String {
    // For UNAVAILABLE and AVAILABLE the label must be non-null or the !! throws; it is lowercased
    // with Locale.ROOT so the casing does not follow the device locale.
    return when (viewData.status) {
        HomeLatestInvoiceViewData.NetflixService.UNAVAILABLE -> {
            stringResource(R.string.home_last_invoice_unavailable, viewData.label!!.lowercase(Locale.ROOT))
        }

        HomeLatestInvoiceViewData.NetflixService.AVAILABLE -> {
            stringResource(R.string.home_last_invoice_title, viewData.label!!.lowercase(Locale.ROOT))
        }

        HomeLatestInvoiceViewData.NetflixService.EMPTY -> stringResource(R.string.home_no_invoices)
        HomeLatestInvoiceViewData.NetflixService.FORBIDDEN -> stringResource(R.string.home_latest_invoice_without_permissions)
    }
}

/**
 * Defaults are singleton objects, so every call without a callback receives the same instance.
 */
private object NoOpClickAction : () -> Unit {
    override fun invoke() = Unit
}

private object NoOpRetryAction : () -> Unit {
    override fun invoke() = Unit
}
