package app.core

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import logging.AppLogger

// Opening what lies outside the app: web pages, the Play Store, the mail app, the dialer and the
// app's system settings. Each starts an activity of another app; a missing app is logged (or told
// to the caller) instead of failing.

/** Starts [intent] from [context]; false when no app can take it. */
private fun startOutside(context: Context, intent: Intent): Boolean {
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        AppLogger.warn("No app can open ${intent.data ?: intent.action}: ${e.message}")
        false
    }
}

/** Opens [url] in the browser (or the app that owns its links). */
fun openUrl(context: Context, url: String) {
    startOutside(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/** Opens [uri] in the app that takes it (the browser for a web address). */
fun openUri(context: Context, uri: Uri) {
    startOutside(context, Intent(Intent.ACTION_VIEW, uri))
}

/**
 * The intent that opens the PDF at [pdfUri] (a content uri of the app's file provider) in a PDF
 * viewer, which may read it.
 */
fun createPdfIntent(context: Context, pdfUri: Uri): Intent =
    Intent(Intent.ACTION_VIEW)
        .setDataAndType(pdfUri, "application/pdf")
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

@JvmName("openUrlFrom")
fun Context.openUrl(url: String) = openUrl(this, url)

fun openLink(context: Context, url: String) = openUrl(context, url)

/** Opens the store page of [packageName], in the Play Store app or else on the web. */
fun openPlayStore(activity: Activity, packageName: String) {
    val opened = startOutside(activity, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    if (!opened) openUrl(activity, "https://play.google.com/store/apps/details?id=$packageName")
}

/**
 * Opens the mail app with [emailBody] written in; [onSuccess] runs once it opened,
 * [onNoAppFound] when the device has no mail app.
 */
fun sendEmail(context: Context, emailBody: String, onSuccess: () -> Unit, onNoAppFound: () -> Unit) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_TEXT, emailBody)
    if (startOutside(context, intent)) onSuccess() else onNoAppFound()
}

/** The same outside intents, for the callers that name them through this object. */
object EmailIntents {

    /** Opens [url]; [onOpened] runs after the attempt (the caller's screen can then close). */
    fun openUrl(context: Context, url: String, onOpened: () -> Unit = {}) {
        app.core.openUrl(context, url)
        onOpened()
    }

    fun openLink(context: Context, url: String) = app.core.openUrl(context, url)

    /** A mail to [to] with [subject] and [body] in the mail app; [onDone] runs after the attempt. */
    fun sendEmail(context: Context, to: String, subject: String, body: String, onDone: () -> Unit = {}) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        startOutside(context, intent)
        onDone()
    }

    /** Opens the dialer with the number [email] (the contact number the caller passes). */
    fun send(context: Context, email: String) {
        startOutside(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + email.filterNot { it.isWhitespace() })))
    }

    /** The system settings page of this app (to grant a permission denied for good). */
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        startOutside(context, intent)
    }
}

/** The outside intents under the name some callers use. */
typealias ExternalIntents = EmailIntents
