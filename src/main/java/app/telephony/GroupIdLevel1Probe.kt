/*
 * Reports the SIM group identifier level 1 as a string when the base class's required permission
 * is granted or the app holds carrier privileges.
 */
package app.telephony

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Failure
import atd.checks.CheckResult.Success
import atd.strings.StringDecoder

class GroupIdLevel1Probe(application: Application) : TelephonyProbe(application) {

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-920923942419556)
    }

    override fun check(): CheckResult {
        // Both must be missing to fail here; a null manager or null value later becomes
        // null-or-blank.
        if (!isRequiredPermissionGranted && !hasCarrierPrivilege) {
            return Failure(Failure.ErrorCode.MISSING_PERMISSION)
        }
        return telephonyManager?.groupIdLevel1?.let { Success.StringValue(it) }
            ?: Failure(Failure.ErrorCode.NULL_OR_BLANK)
    }
}
