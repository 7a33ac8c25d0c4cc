/*
 * Reports 6 GHz band support as a string rather than a Boolean. From API R on, it picks one of two
 * decoded strings according to is6GHzBandSupported and converts it through StringConverter. Below
 * R it fails as UNSUPPORTED_OR_DEPRECATED. No permission check is made.
 */
package app.wifi

import android.app.Application
import android.os.Build
import atd.checks.CheckResult
import atd.checks.CheckResult.Success.StringConverter
import atd.strings.StringDecoder

class Wifi6GhzProvider(application: Application) : WifiProvider(
    application
) {
    override fun fetch(): CheckResult {
        // is6GHzBandSupported was added to WifiManager in API 30 (R), so the guard must precede
        // its use.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return CheckResult.Failure(CheckResult.Failure.ErrorCode.UNSUPPORTED_OR_DEPRECATED)
        }
        return wifiManager?.let {
            // True selects the first decoded string and false the second. A null WifiManager skips
            // this block and yields NULL_OR_BLANK.
            val value = if (it.is6GHzBandSupported) {
                StringDecoder.decode(-924673448868964L)
            } else {
                StringDecoder.decode(-924682038803556L)
            }
            StringConverter.toResult(StringConverter.toValue(value))
        } ?: CheckResult.Failure(CheckResult.Failure.ErrorCode.NULL_OR_BLANK)
    }

    companion object {
        @JvmField
        val NAME = StringDecoder.decode(-924690628738148L)
    }
}
