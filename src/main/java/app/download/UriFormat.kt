package app.download

import android.net.Uri

/**
 * The uri as logs show it: scheme, host and path, without the query or fragment (which may carry tokens).
 */
fun Uri.format(): String = buildUpon().clearQuery().fragment(null).build().toString()
