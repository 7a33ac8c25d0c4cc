/*
 * Reports whether the telephony manager says hearing-aid compatibility is supported, as a boolean
 * result.
 */
package app.telephony

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Failure
import atd.checks.CheckResult.Success
import atd.strings.StringDecoder

class HearingAidCompatibilityProbe(
    application: Application
) : TelephonyProbe(application) {

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-921142985751652)
    }

    override fun check(): CheckResult {
        // The safe-call chain is null only when the manager is absent, so false is still a success
        // and not a failure.
        return telephonyManager?.isHearingAidCompatibilitySupported?.let {
            Success.BooleanValue(it)
        } ?: Failure(Failure.ErrorCode.NULL_OR_BLANK)
    }
}
