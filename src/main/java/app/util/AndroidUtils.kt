/*
 * Context extension helpers for common platform tasks. Permission checks go through hasPermission,
 * which handles usage-stats access and background location on its own terms before falling back to
 * the runtime permission state. Package lookups pick the API for the SDK level and treat a missing
 * package as disabled.
 */
package app.util

import android.app.Activity
import android.app.AppOpsManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.os.Process
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import java.io.File
import java.util.Locale

fun Context.getColorCompat(resId: Int): Int =
    ContextCompat.getColor(this, resId)

fun Context.toast(text: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, text, duration).show()
}

fun Context.getPermissionState(permission: String): Int =
    ContextCompat.checkSelfPermission(this, permission)

fun Context.hasPermission(permission: String): Boolean =
    when {
        permission == android.Manifest.permission.PACKAGE_USAGE_STATS -> isUsageStatsGranted(this)
        // Before Android Q, background location is not a separate grant, so a granted
        // fine-location permission counts as granted here.
        permission == android.Manifest.permission.ACCESS_BACKGROUND_LOCATION &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ->
            getPermissionState(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        else -> getPermissionState(permission) == PackageManager.PERMISSION_GRANTED
    }

// In the default app-op mode the permission grant decides
@Suppress("DEPRECATION")
private fun isUsageStatsGranted(context: Context): Boolean {
    val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    val mode = appOpsManager.checkOpNoThrow(
        AppOpsManager.OPSTR_GET_USAGE_STATS,
        Process.myUid(), context.packageName,
    )
    return if (mode == AppOpsManager.MODE_DEFAULT) {
        context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED
    } else {
        // Any explicit mode other than allowed, such as ignored or errored, means no access.
        mode == AppOpsManager.MODE_ALLOWED
    }
}

fun Context.getSharedPrefsFile(name: String): File {
    // filesDir is the app's data directory plus "files", so its parent is the data directory. For
    // example, the name "settings" gives shared_prefs/settings.xml inside it.
    val dir = File(filesDir.parentFile, "shared_prefs")
    return File(dir, "$name.xml")
}

fun Context.copyToClipboard(label: String, text: CharSequence) {
    // If no clipboard service is returned, nothing is copied, but the toast below is still shown.
    ContextCompat.getSystemService(this, ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(label, text))
    toast("$label copied to clipboard")
}

fun Context.isPlayStoreInstalled(): Boolean = isPackageEnabled("com.android.vending")

fun Context.isPackageEnabled(packageName: String, flag: Long = 0L): Boolean {
    val pm = packageManager
    return try {
        // From API 33 the flags are passed as a Long wrapper. Older APIs take an Int, so the flag
        // is narrowed there.
        val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flag))
        } else {
            @Suppress("DEPRECATION")
            pm.getApplicationInfo(packageName, flag.toInt())
        }
        info.enabled
    } catch (e: PackageManager.NameNotFoundException) {
        // An uninstalled package gives false. An installed but disabled one also gives false,
        // through info.enabled.
        false
    }
}

fun Context.findActivity(): Activity? {
    var current = this
    // Follows the chain of wrapped base contexts until an Activity is found. A context that is
    // neither an Activity nor a wrapper ends the search with null.
    while (true) {
        when (current) {
            is Activity -> return current
            is AppCompatActivity -> return current
            is ContextWrapper -> current = current.baseContext
            else -> return null
        }
    }
}

fun Context.withLocale(locale: Locale): Context {
    val config = Configuration(resources.configuration)
    config.setLocales(LocaleList(locale))
    // Falls back to this context, with its own locale, if no configuration context is returned.
    return createConfigurationContext(config) ?: this
}
