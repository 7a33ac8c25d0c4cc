/*
 * Reports the SIM operator name as a string result taken from the shared telephony manager.
 */
package app.telephony

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Failure
import atd.checks.CheckResult.Success
import atd.strings.StringDecoder

class SimOperatorNameProbe(
    application: Application
) : TelephonyProbe(application) {

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-923140145544292)
    }

    override fun check(): CheckResult {
        // Null from the manager or the name gives null-or-blank; an empty name is not filtered and
        // still counts as success.
        return  telephonyManager?.simOperatorName?.let { Success.StringValue(it) }
            ?: Failure(Failure.ErrorCode.NULL_OR_BLANK)
    }
}
