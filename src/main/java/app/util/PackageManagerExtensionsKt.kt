package app.util

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

/**
 * Helper for resolving activities with compatibility between API versions
 * @param intent Intent to resolve
 * @param flags Resolution flags
 * @return ResolveInfo if activity can handle the intent, null otherwise
 */
public fun PackageManager.resolveActivityCompat(intent: Intent, flags: Int): ResolveInfo? {
    // API 33 deprecates the Int-flags overload, so the flags are widened to Long for
    // ResolveInfoFlags.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.resolveActivity(intent, PackageManager.ResolveInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        this.resolveActivity(intent, flags)
    }
}

/**
 * Gets the package name of the first installed voice interaction service
 * @return Package name of voice interaction service or null
 */
public fun PackageManager.getVoiceInteractionServicePackage(): String? {
    val serviceIntent = Intent("android.service.voice.VoiceInteractionService")
    // Only the first match is used, in queryIntentServices order; no match gives null.
    val serviceInfo = this.queryIntentServices(serviceIntent, 0).firstOrNull()
    return serviceInfo?.serviceInfo?.packageName
}
