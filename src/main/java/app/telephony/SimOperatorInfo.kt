/*
 * Returns the SIM operator code as a string result; a null telephony manager or a null code gives
 * a null-or-blank failure.
 */
package app.telephony

import android.app.Application
import atd.result.CheckResult
import atd.strings.StringDecoder

class SimOperatorInfo(application: Application) : TelephonyProbe(application) {

    override fun queryInfo(): CheckResult = getTelephonyManager()?.simOperator
        ?.let { CheckResult.Success.StringValue(it) } ?: CheckResult.Failure(
        CheckResult.Failure.ErrorCode.NULL_OR_BLANK
    )

    companion object {
        @JvmField
        val label = StringDecoder.decode(-923067131100260L)
    }
}
