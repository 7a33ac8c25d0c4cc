/*
 * Turns a two-argument invoice callback into an asynchronous PDF open. Each call launches a
 * coroutine in the given scope that hands the invoice to launchInvoicePdf, together with a failure
 * handler built from the scope, snackbar state and context, and a success handler built from
 * onInvoke and this invoice.
 */
package com.miletec.apps.ui.ralsarex.invoices

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.compose.ManagedActivityResultLauncher as g_2
import androidx.compose.material.SnackbarHostState as o2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InvoiceActionLambda(
    private val scope: CoroutineScope,
    private val context: Context,
    private val launcher: g_2<Intent, ActivityResult>,
    private val snackbarHostState: o2_2,
    private val onInvoke: (InvoicesViewData.ViewInvoice) -> Unit
) : (InvoicesViewData.ViewInvoice, Int) -> Unit {
    override fun invoke(invoice: InvoicesViewData.ViewInvoice, version: Int) {
        scope.launch {
            launchInvoicePdf(
                context = context,
                invoice = invoice,
                launcher = launcher,
                onFailure = PdfOpenFailureHandler(scope, snackbarHostState, context),
                onSuccess = InvokeInvoiceAction(onInvoke, invoice)
            )
        }
    }
}
