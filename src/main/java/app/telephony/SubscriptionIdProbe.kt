/*
 * Reports the subscription ID that the telephony manager is bound to as an integer, from Android R
 * (API 30) onward.
 */
package app.telephony

import android.app.Application
import android.os.Build
import atd.checks.CheckResult
import atd.checks.CheckResult.Failure
import atd.checks.CheckResult.Success
import atd.strings.StringDecoder

class SubscriptionIdProbe(
    application: Application
) : TelephonyProbe(application) {

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-923578232208484)
    }

    override fun check(): CheckResult {
        // Before R the getter is skipped and an unsupported failure is returned instead.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            Failure(Failure.ErrorCode.UNSUPPORTED_OR_DEPRECATED)
        } else {
            // Any integer, including an invalid-subscription value, is wrapped as success; only a
            // null manager fails.
            telephonyManager?.let {
                Success.IntValue(it.subscriptionId)
            } ?: Failure(Failure.ErrorCode.NULL_OR_BLANK)
        }
    }
}
