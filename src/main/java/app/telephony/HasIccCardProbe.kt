/*
 * Reports whether a SIM card is present as a boolean result, using the base class's telephony
 * manager.
 */
package app.telephony

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Failure
import atd.checks.CheckResult.Success
import atd.strings.StringDecoder

class HasIccCardProbe(
    application: Application
) : TelephonyProbe(application) {

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-920996956863588)
    }

    override fun check(): CheckResult {
        // Only a missing manager fails; with a manager, both true and false are successes.
        return  telephonyManager?.let {
            Success.BooleanValue(it.hasIccCard())
        } ?: Failure(Failure.ErrorCode.NULL_OR_BLANK)
    }
}
