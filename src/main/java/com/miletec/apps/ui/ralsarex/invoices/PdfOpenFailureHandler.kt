/*
 * Reports failures to open a downloaded invoice PDF by showing a snackbar and logging the
 * exception's message. A missing viewer app (ActivityNotFoundException) gets its own open-error
 * text, and every other exception is shown with the download-error text.
 */
package com.miletec.apps.ui.ralsarex.invoices

import android.content.ActivityNotFoundException
import android.content.Context
import androidx.compose.material.SnackbarHostState
import es.AppLogger
import es.joimobile.mijoimobile.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PdfOpenFailureHandler(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        if (exception is ActivityNotFoundException) {
            // Showing the snackbar suspends, so it is launched in the scope, while the log line
            // below is written immediately.
            scope.launch {
                snackbarHostState.showSnackbar(context.getString(R.string.invoices_open_error))
            }
            AppLogger.logger.error("No activity found to open the PDF, cause: ${exception.localizedMessage}")
        } else {
            scope.launch {
                snackbarHostState.showSnackbar(context.getString(R.string.invoice_download_error))
            }
            AppLogger.logger.error("An error happened when opening the PDF, cause: ${exception.localizedMessage}")
        }
    }
}
