/*
 * Reports whether the device can send and receive SMS as a boolean, via the base class's telephony
 * manager.
 */
package app.telephony

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Failure
import atd.checks.CheckResult.Success
import atd.strings.StringDecoder

class SmsCapableProbe(
    application: Application
) : TelephonyProbe(application) {

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-921289014639716)
    }

    override fun check(): CheckResult {
        // An absent manager gives the null-or-blank failure; otherwise even false is returned as a
        // success.
        return telephonyManager?.let {
            Success.BooleanValue(it.isSmsCapable)
        } ?: Failure(Failure.ErrorCode.NULL_OR_BLANK)
    }
}
