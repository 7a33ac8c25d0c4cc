/*
 * Decides whether to offer widget pinning. Pinning is offered only when a default home launcher
 * resolves, is not on the blocklist, and the platform reports pin support.
 */
package app.util

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

// Home launchers for which widget pinning is not offered
private val blocklistLazy = lazy {
    listOf(
        // Huawei
        "com.huawei.android.launcher",
        // Xiaomi
        "com.miui.home",
    )
}
val blocklist by blocklistLazy

fun AppWidgetManager.isWidgetPinSupported(context: Context): Boolean {
    val pm = context.packageManager
    val home = Intent(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME) }
    val resolveInfo = pm.resolveActivityCompat(home, PackageManager.MATCH_DEFAULT_ONLY)
    // If no default home activity resolves, pinning is not offered.
    val packageName = resolveInfo?.activityInfo?.packageName ?: return false
    return packageName !in blocklist && isRequestPinAppWidgetSupported
}
