/*
 * Returns the network country ISO code as a string result; a null telephony manager or a null code
 * gives a null-or-blank failure.
 */
package app.telephony

import android.app.Application
import atd.result.CheckResult
import atd.strings.StringDecoder

class NetworkCountryIsoInfo(application: Application) : TelephonyProbe(application) {
    override fun queryInfo(): CheckResult = getTelephonyManager()?.networkCountryIso
        ?.let { CheckResult.Success.StringValue(it) } ?: CheckResult.Failure(
        CheckResult.Failure.ErrorCode.NULL_OR_BLANK
    )

    companion object {
        @JvmField
        val label = StringDecoder.decode(-922336986659940L)
    }
}
