package com.miletec.apps.deeplinks.interceptors

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens [uri] in the app that handles web links (ACTION_VIEW), calling [success] when it started
 * and [failure] when no app can open it.
 */
internal fun Context.openWebLink(uri: Uri, success: () -> Unit, failure: () -> Unit) =
    startUriActivity(Intent(Intent.ACTION_VIEW, uri), success, failure)

/** Opens the dialer with the number of a tel: [uri] (ACTION_DIAL). */
internal fun Context.dialPhoneNumber(uri: Uri, success: () -> Unit, failure: () -> Unit) =
    startUriActivity(Intent(Intent.ACTION_DIAL, uri), success, failure)

private fun Context.startUriActivity(intent: Intent, success: () -> Unit, failure: () -> Unit) {
    try {
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        success()
    } catch (e: ActivityNotFoundException) {
        failure()
    }
}
