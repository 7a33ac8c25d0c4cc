/*
 * Reports the SIM-specific carrier ID as an integer on Android Q (API 29) and later, and an
 * unsupported failure on older versions.
 */
package app.telephony

import android.app.Application
import android.os.Build
import atd.checks.CheckResult
import atd.checks.CheckResult.Failure
import atd.checks.CheckResult.Success
import atd.strings.StringDecoder

class SimCarrierIdProbe(
    application: Application
) : TelephonyProbe(application) {

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-923286174432356)
    }

    override fun check(): CheckResult {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Failure(Failure.ErrorCode.UNSUPPORTED_OR_DEPRECATED)
        } else {
            // No value is filtered, so a returned -1 for an unknown carrier is still wrapped as
            // success; only a missing manager fails.
            telephonyManager?.let {
                Success.IntValue(it.simSpecificCarrierId)
            } ?: Failure(Failure.ErrorCode.NULL_OR_BLANK)
        }
    }
}
