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
import strings.StringResources

@Composable
fun HomeLatestInvoiceHeaderScreen(
    modifier: Modifier = Modifier,
    resource: Resource<AppTheme>,
    onClick: () -> Unit = NoOpClickAction,
    onRetry: () -> Unit = NoOpRetryAction
) {
    HomeHeaderCard(
        modifier = modifier.testTag("homeLatestInvoiceHeaderContent"),
        resource = resource,
        previewValue = PreviewData.HomeLinesPreview.LatestInvoicePreview.latestInvoice,
        invoiceResIcon = R.drawable.img_invoice,
        labelSolver = { getTextForInvoicesData(it) },
        textSolver = { StringResources.text(R.string.home_last_invoice_error) },
        subtextSolver = { it.amount },
        labelButtonClick = remember(onClick) { { onClick() } },
        buttonOnRetry = onRetry
    )
}

@Composable
fun getTextForInvoicesData(viewData: AppTheme): String {
    // There is no else branch, so every status value must be covered here.
    return when (viewData.status) {
        AppTheme.NetflixService.UNAVAILABLE -> {
            // For AVAILABLE and UNAVAILABLE the label must be non-null, or !! throws. Locale.ROOT
            // keeps the lowercasing independent of the device language.
            StringResources.formatted(R.string.home_last_invoice_unavailable, viewData.label!!.lowercase(Locale.ROOT))
        }

        AppTheme.NetflixService.AVAILABLE -> {
            StringResources.formatted(R.string.home_last_invoice_title, viewData.label!!.lowercase(Locale.ROOT))
        }

        AppTheme.NetflixService.EMPTY -> StringResources.text(R.string.home_no_invoices)
        AppTheme.NetflixService.FORBIDDEN -> StringResources.text(R.string.home_latest_invoice_without_permissions)
    }
}

/**
 * Shared objects give the default callbacks the same identity on every call.
 */
private object NoOpClickAction : () -> Unit {
    override fun invoke() = Unit
}

private object NoOpRetryAction : () -> Unit {
    override fun invoke() = Unit
}
