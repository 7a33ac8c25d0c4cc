/*
 * Reports the device software version from the telephony manager, but only once the base class's
 * required permission is granted.
 */
package app.telephony

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Failure
import atd.checks.CheckResult.Success
import atd.strings.StringDecoder

class DeviceSoftwareVersionProbe(
    application: Application
) : TelephonyProbe(application){

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-921069971307620)
    }

    override fun check(): CheckResult {
        // The permission is checked before the getter, so a denied permission gives
        // missing-permission rather than null-or-blank.
        if (!isRequiredPermissionGranted) return Failure(Failure.ErrorCode.MISSING_PERMISSION)
        return telephonyManager?.deviceSoftwareVersion?.let { Success.StringValue(it) }
            ?: Failure(Failure.ErrorCode.NULL_OR_BLANK)
    }
}
