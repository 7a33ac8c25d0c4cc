/*
 * Returns the phone radio type as an integer result; only a null telephony manager produces a
 * null-or-blank failure.
 */
package app.telephony

import android.app.Application
import atd.result.CheckResult
import atd.strings.StringDecoder

class PhoneTypeInfo(application: Application) : TelephonyProbe(application) {

    override fun queryInfo(): CheckResult = getTelephonyManager()
        ?.let { CheckResult.Success.IntValue(it.phoneType) } ?: CheckResult.Failure(
        CheckResult.Failure.ErrorCode.NULL_OR_BLANK
    )

    companion object {
        @JvmField
        val label = StringDecoder.decode(-922775073324132L)
    }
}
