/*
 * Returns the carrier ID of the SIM as an integer result, with no permission check of its own.
 */
package app.telephony

import android.app.Application
import android.os.Build
import atd.result.CheckResult
import atd.strings.StringDecoder

class SimCarrierIdInfo(application: Application) : TelephonyProbe(application) {
    override fun queryInfo(): CheckResult {
        // simCarrierId exists from API 28, so earlier levels get an unsupported failure instead of
        // a call.
        if (Build.VERSION.SDK_INT < 28) {
            return CheckResult.Failure(
                CheckResult.Failure.ErrorCode.UNSUPPORTED_OR_DEPRECATED
            )
        }
        // Only a null telephony manager can fail here, since the integer property itself is never
        // null.
        return getTelephonyManager()
            ?.let { CheckResult.Success.IntValue(it.simCarrierId) } ?: CheckResult.Failure(
            CheckResult.Failure.ErrorCode.NULL_OR_BLANK
        )
    }

    companion object {
        @JvmField
        val label = StringDecoder.decode(-922848087768164L)
    }
}
