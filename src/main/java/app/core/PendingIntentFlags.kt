package app.core

import android.app.PendingIntent
import android.os.Build

object PendingIntentFlags {

    /**
     * Immutable, so whoever receives the PendingIntent cannot fill in or change the wrapped
     * intent.
     */
    val immutableFlag: Int = PendingIntent.FLAG_IMMUTABLE

    // FLAG_MUTABLE only exists from Android 12 (API 31) on
    val mutableFlag: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_MUTABLE
    } else {
        0
    }
}
