/*
 * Reports whether the device is roaming on its current network as a boolean result from the shared
 * telephony manager.
 */
package app.telephony

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Failure
import atd.checks.CheckResult.Success
import atd.strings.StringDecoder

class NetworkRoamingProbe(application: Application) : TelephonyProbe(application) {

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-921216000195684)
    }

    override fun check(): CheckResult {
        // A null manager, as when the service lookup cast fails, gives null-or-blank; a false
        // answer is a success.
        return telephonyManager?.let {
            Success.BooleanValue(it.isNetworkRoaming)
        } ?: Failure(Failure.ErrorCode.NULL_OR_BLANK)
    }
}
