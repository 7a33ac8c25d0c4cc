/*
 * Reports whether the device is a world phone as a boolean result, first checking the inherited
 * isRequiredPermissionGranted flag.
 */
package app.telephony

import android.app.Application
import atd.result.CheckResult
import atd.strings.StringDecoder

class WorldPhoneInfo(application: Application) : TelephonyProbe(application) {

    override fun queryInfo(): CheckResult {
        if (!isRequiredPermissionGranted) {
            return CheckResult.Failure(
                CheckResult.Failure.ErrorCode.MISSING_PERMISSION
            )
        }
        // Unlike the other probes, this reads the telephonyManager property, and only a null
        // manager yields the null-or-blank failure.
        return telephonyManager?.let {
            CheckResult.Success.BooleanValue(it.isWorldPhone)
        } ?: CheckResult.Failure(CheckResult.Failure.ErrorCode.NULL_OR_BLANK)
    }

    companion object {
        @JvmField
        val label = StringDecoder.decode(-921898899995748L)
    }
}
