/*
 * Returns the SIM carrier name as a string result, gated on API 28 where simCarrierIdName first
 * appears.
 */
package app.telephony

import android.app.Application
import android.os.Build
import atd.result.CheckResult
import atd.strings.StringDecoder

class SimCarrierIdNameInfo(application: Application) : TelephonyProbe(application) {

    override fun queryInfo(): CheckResult {
        if (Build.VERSION.SDK_INT < 28) {
            return CheckResult.Failure(
                CheckResult.Failure.ErrorCode.UNSUPPORTED_OR_DEPRECATED
            )
        }
        // simCarrierIdName is a CharSequence, so toString() turns it into the string the result
        // expects; a null name stays null through the safe call and becomes the failure.
        return getTelephonyManager()?.simCarrierIdName?.toString()
            ?.let { CheckResult.Success.StringValue(it) } ?: CheckResult.Failure(
            CheckResult.Failure.ErrorCode.NULL_OR_BLANK
        )
    }

    companion object {
        @JvmField
        val label = StringDecoder.decode(-922921102212196L)
    }
}
