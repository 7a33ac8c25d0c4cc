/*
 * Reports the SIM-specific carrier ID name as a string, from Android Q (API 29) onward.
 */
package app.telephony

import android.app.Application
import android.os.Build
import atd.checks.CheckResult
import atd.checks.CheckResult.Failure
import atd.checks.CheckResult.Success
import atd.strings.StringDecoder

class SimCarrierIdNameProbe(
    application: Application
) : TelephonyProbe(application) {

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-923359188876388)
    }

    override fun check(): CheckResult {
        // Below Q the getter is never called and an unsupported failure is returned.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Failure(Failure.ErrorCode.UNSUPPORTED_OR_DEPRECATED)
        } else {
            // The name comes back as a CharSequence, so toString turns it into the plain string
            // the result holds; null from the manager or name gives null-or-blank.
            telephonyManager?.simSpecificCarrierIdName?.let { carrierIdName ->
                Success.StringValue(carrierIdName.toString())
            } ?: Failure(Failure.ErrorCode.NULL_OR_BLANK)
        }
    }
}
