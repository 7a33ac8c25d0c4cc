/*
 * Reports the SIM state constant from the telephony manager as an integer result.
 */
package app.telephony

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Failure
import atd.checks.CheckResult.Success
import atd.strings.StringDecoder

class SimStateProbe(
    application: Application
) : TelephonyProbe(application) {

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-923432203320420)
    }

    override fun check(): CheckResult {
        // simState is a non-null Int, so the let runs whenever the manager exists; only a missing
        // manager fails.
        return telephonyManager?.simState?.let { Success.IntValue(it) }
            ?: Failure(Failure.ErrorCode.NULL_OR_BLANK)
    }
}
