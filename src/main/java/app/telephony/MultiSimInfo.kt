/*
 * Reports whether multiple SIMs are supported, wrapping the integer status from
 * isMultiSimSupported() in an integer result after version and access checks.
 */
package app.telephony

import android.app.Application
import android.os.Build
import atd.result.CheckResult
import atd.strings.StringDecoder

class MultiSimInfo(application: Application) : TelephonyProbe(application) {

    override fun queryInfo(): CheckResult {
        // isMultiSimSupported() exists from API 29, so older levels fail as unsupported before the
        // permission check runs.
        if (Build.VERSION.SDK_INT < 29) {
            return CheckResult.Failure(
                CheckResult.Failure.ErrorCode.UNSUPPORTED_OR_DEPRECATED
            )
        }
        // Either the phone-state permission or carrier privilege suffices; a null manager after
        // that gives a null-or-blank failure.
        return if (!isPhoneStatePermissionGranted() && !hasCarrierPrivilege()) {
            CheckResult.Failure(
                CheckResult.Failure.ErrorCode.MISSING_PERMISSION
            )
        } else getTelephonyManager()
            ?.let { CheckResult.Success.IntValue(it.isMultiSimSupported()) } ?: CheckResult.Failure(
            CheckResult.Failure.ErrorCode.NULL_OR_BLANK
        )
    }

    companion object {
        @JvmField
        val label = StringDecoder.decode(-922263972215908L)
    }
}
