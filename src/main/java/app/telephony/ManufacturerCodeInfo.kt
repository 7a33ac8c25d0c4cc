/*
 * Returns the modem manufacturer code as a string result, with no permission check of its own.
 */
package app.telephony

import android.app.Application
import android.os.Build
import atd.result.CheckResult
import atd.strings.StringDecoder

class ManufacturerCodeInfo(application: Application) : TelephonyProbe(application) {

    override fun queryInfo(): CheckResult {
        // manufacturerCode exists only from API 29 upward, so older devices get an unsupported
        // failure before any telephony call is made.
        if (Build.VERSION.SDK_INT < 29) {
            return CheckResult.Failure(
                CheckResult.Failure.ErrorCode.UNSUPPORTED_OR_DEPRECATED
            )
        }
        // A null manager or a null code both end as the same null-or-blank failure.
        return getTelephonyManager()?.manufacturerCode
            ?.let { CheckResult.Success.StringValue(it) } ?: CheckResult.Failure(
            CheckResult.Failure.ErrorCode.NULL_OR_BLANK
        )
    }

    companion object {
        @JvmField
        val label = StringDecoder.decode(-922044928883812L)
    }
}
