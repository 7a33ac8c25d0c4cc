/*
 * Reports device-to-access-point round-trip-time support as a Boolean through BooleanConverter.
 * The source depends on the API level: below P it asks WifiManager, and from P on it asks
 * PackageManager for a decoded feature name. No permission check is made.
 */
package app.wifi

import android.app.Application
import android.os.Build
import atd.checks.CheckResult
import atd.checks.CheckResult.Success.BooleanConverter
import atd.strings.StringDecoder

class WifiRttProvider(private val application: Application) : WifiProvider(
    application
) {
    override fun fetch(): CheckResult {
        // Below P a null WifiManager makes supported null, which falls through to NULL_OR_BLANK.
        // From P on, hasSystemFeature always gives a non-null Boolean.
        val supported = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            wifiManager?.isDeviceToApRttSupported
        } else {
            application.packageManager.hasSystemFeature(StringDecoder.decode(-924763643182180L))
        }
        return supported?.let {
            when (val value = BooleanConverter.toValue(it)) {
                else -> value
            }.let(BooleanConverter::toResult)
        } ?: CheckResult.Failure(CheckResult.Failure.ErrorCode.NULL_OR_BLANK)
    }

    companion object {
        @JvmField
        val NAME = StringDecoder.decode(-924875312331876L)
    }
}
