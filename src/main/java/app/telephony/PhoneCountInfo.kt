/*
 * Reports how many modems or phone slots the device has as an integer result.
 */
package app.telephony

import android.app.Application
import android.os.Build
import atd.result.CheckResult
import atd.strings.StringDecoder

class PhoneCountInfo(application: Application) : TelephonyProbe(application) {

    override fun queryInfo(): CheckResult {
        // From API 30 activeModemCount is read, since phoneCount is deprecated there; older levels
        // fall back to phoneCount, and a null manager on either path becomes a null-or-blank
        // failure.
        val count = if (Build.VERSION.SDK_INT >= 30) {
            getTelephonyManager()?.activeModemCount
        } else {
            getTelephonyManager()?.phoneCount
        }
        return count?.let { CheckResult.Success.IntValue(it) } ?: CheckResult.Failure(
            CheckResult.Failure.ErrorCode.NULL_OR_BLANK
        )
    }

    companion object {
        @JvmField
        val label = StringDecoder.decode(-922702058880100L)
    }
}
