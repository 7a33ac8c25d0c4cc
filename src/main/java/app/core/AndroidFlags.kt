/*
 * Picks broadcast receiver registration flags: from Android 14 on, flagHigh is not-exported and
 * flag is exported; on older releases both are 0, adding nothing.
 */
package app.core

import android.content.Context
import android.os.Build

// Receiver export flags, only applied from Android 14 on
object AndroidFlags {
    val flagHigh = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        Context.RECEIVER_NOT_EXPORTED
    } else {
        0
    }

    val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        Context.RECEIVER_EXPORTED
    } else {
        0
    }
}
