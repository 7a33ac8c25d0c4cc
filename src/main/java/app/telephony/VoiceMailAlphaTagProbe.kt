/*
 * Reports the voicemail alpha tag as a string when the base class's required permission is granted
 * or the app holds carrier privileges.
 */
package app.telephony

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Failure
import atd.checks.CheckResult.Success
import atd.strings.StringDecoder

class VoiceMailAlphaTagProbe(application: Application) : TelephonyProbe(application) {

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-924166642728036)
    }

    override fun check(): CheckResult {
        // It returns missing-permission only when neither is held; null from the manager or the
        // tag then becomes null-or-blank.
        if (!isRequiredPermissionGranted && !hasCarrierPrivilege) {
            return Failure(Failure.ErrorCode.MISSING_PERMISSION)
        }
        return telephonyManager?.voiceMailAlphaTag?.let { Success.StringValue(it) }
            ?: Failure(Failure.ErrorCode.NULL_OR_BLANK)
    }
}
