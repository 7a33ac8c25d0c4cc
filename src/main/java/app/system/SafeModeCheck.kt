/*
 * Reports whether the device booted in safe mode, read from PackageManager.isSafeMode and wrapped
 * in a BooleanValue. detect delegates to isSafeMode2, so the typed value is also reachable
 * directly.
 */
package app.system

import android.app.Application
import atd.check.CheckBase
import atd.check.CheckResult
import atd.check.CheckResult.Success.BooleanValue
import atd.strings.StringDecoder

/**
 * Checks whether the system is running in safe mode.
 */
internal class SafeModeCheck(private val application: Application) : CheckBase() {

    fun isSafeMode2(): BooleanValue =
        BooleanValue(application.packageManager.isSafeMode)

    override fun detect(): CheckResult = isSafeMode2()

    companion object {
        @JvmField
        internal val TAG = StringDecoder.decode(-910869423979620L)
    }
}
