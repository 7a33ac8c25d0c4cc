/*
 * Reads the line-one phone number as a string result behind a wider permission check than the
 * other probes; a null telephony manager or a null number both become a null-or-blank failure.
 */
package app.telephony

import android.app.Application
import android.os.Build
import atd.result.CheckResult
import atd.strings.StringDecoder

class LineNumberInfo(application: Application) : TelephonyProbe(application) {

    override fun queryInfo(): CheckResult {
        return if (!hasPhoneStatePermission() && !hasCarrierPrivilege()) {
            CheckResult.Failure(
                CheckResult.Failure.ErrorCode.MISSING_PERMISSION
            )
        } else getTelephonyManager()?.line1Number
            ?.let { CheckResult.Success.StringValue(it) } ?: CheckResult.Failure(
            CheckResult.Failure.ErrorCode.NULL_OR_BLANK
        )
    }

    private fun hasPhoneStatePermission(): Boolean {
        // Because && binds tighter than ||, the phone-state permission counts only below API 29,
        // while either of the other two inherited checks passes at any level.
        return Build.VERSION.SDK_INT < 29 && isPhoneStatePermissionGranted() ||
            isSecondPermissionGranted() || isFirstPermissionGranted()
    }

    companion object {
        @JvmField
        val label = StringDecoder.decode(-921971914439780L)
    }
}
