/*
 * Returns the network country ISO code as a string result, running the same query as
 * NetworkCountryIsoInfo but published under its own label.
 */
package app.telephony

import android.app.Application
import atd.result.CheckResult
import atd.strings.StringDecoder

class NetworkCountryIsoAltInfo(application: Application) : TelephonyProbe(application) {
    override fun queryInfo(): CheckResult = getTelephonyManager()?.networkCountryIso
        ?.let { CheckResult.Success.StringValue(it) } ?: CheckResult.Failure(
        CheckResult.Failure.ErrorCode.NULL_OR_BLANK
    )

    companion object {
        @JvmField
        val label = StringDecoder.decode(-922410001103972L)
    }
}
