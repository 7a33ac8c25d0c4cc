/*
 * Reports the voicemail number as a string after confirming the required permission or carrier
 * privileges.
 */
package app.telephony

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Failure
import atd.checks.CheckResult.Success
import atd.strings.StringDecoder

class VoiceMailNumberProbe(application: Application) : TelephonyProbe(application) {

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-924239657172068)
    }

    override fun check(): CheckResult {
        // Carrier privileges alone are enough to go on; a null number or manager then maps to the
        // null-or-blank failure.
        if (!isRequiredPermissionGranted && !hasCarrierPrivilege) {
            return Failure(Failure.ErrorCode.MISSING_PERMISSION)
        }
        return telephonyManager?.voiceMailNumber?.let { Success.StringValue(it) }
        ?: Failure(Failure.ErrorCode.NULL_OR_BLANK)
    }
}
