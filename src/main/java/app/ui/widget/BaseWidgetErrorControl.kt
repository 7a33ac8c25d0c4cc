/*
 * Turns a widget loading error into a one-off long toast, with text chosen by the exception type,
 * and then calls onRetry. Nothing is drawn here; the composable only runs a side effect while
 * showErrorToast is true.
 */
package app.ui.widget

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.miletec.apps.ui.widget.WidgetNeedsAppOrOsUpdateException
import com.miletec.apps.ui.widget.WidgetNotEligibleDataException
import com.miletec.apps.ui.widget.WidgetNotLoggedInException
import es.joimobile.mijoimobile.R

@Composable
fun BaseWidgetErrorControl(
    showErrorToast: Boolean,

    error: Throwable?,

    onRetry: () -> Unit = {},
) {

    // When the flag turns false, the effect leaves composition and is cancelled; a later switch
    // back to true launches it again.
    if(showErrorToast) {
        val context = LocalContext.current
        // The effect is keyed only on the flag, so a different error arriving while the flag stays
        // true shows no second toast.
        LaunchedEffect(key1 = showErrorToast) {
            // A null error or any other exception type matches no branch, so no toast is shown and
            // onRetry is not called.
            when(error) {
                is WidgetNotEligibleDataException -> {
                    Toast.makeText(
                        context,
                        R.string.widget_setting_contract_empty_state_toast,
                        Toast.LENGTH_LONG
                    ).show()
                    // onRetry runs right after show() returns, without waiting for the toast to
                    // finish displaying.
                    onRetry.invoke()
                }
                is WidgetNotLoggedInException -> {
                    Toast.makeText(
                        context,
                        R.string.widget_login,
                        Toast.LENGTH_LONG
                    ).show()
                    onRetry.invoke()
                }
                is WidgetNeedsAppOrOsUpdateException -> {
                    Toast.makeText(
                        context,
                        R.string.widget_force_update_error,
                        Toast.LENGTH_LONG
                    ).show()
                    onRetry.invoke()
                }
            }
        }
    }
}
