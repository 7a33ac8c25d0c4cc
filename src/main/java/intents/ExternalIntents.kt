package intents

import android.content.Context

/** app.core.openUrl under the package some callers import it from. */
fun openUrl(context: Context, url: String) = app.core.openUrl(context, url)

/** app.core.openUri under the package some callers import it from. */
fun openUri(context: Context, uri: android.net.Uri) = app.core.openUri(context, uri)
