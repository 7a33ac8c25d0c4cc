package app.util

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

// Wraps the script in a function so that its value is handed to the callback
fun WebView.evaluateScript(
    scope: CoroutineScope = MainScope(),
    script: String,
    onResult: ((String) -> Unit)? = null,
) {
    // The script must be an expression, because a statement such as "var x = 1" breaks the
    // wrapper.
    val wrapped = "(function() { return $script; })();"
    scope.launch {
        // The callback receives the result JSON-encoded.
        evaluateJavascript(wrapped) { result -> onResult?.invoke(result) }
    }
}
