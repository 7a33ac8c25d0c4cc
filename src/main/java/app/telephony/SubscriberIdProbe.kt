/*
 * Reads the subscriber ID (the IMSI) and returns it as a string result, with no permission check
 * before the call.
 */
package app.telephony

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Failure
import atd.checks.CheckResult.Success
import atd.strings.StringDecoder

class SubscriberIdProbe(
    application: Application
) : TelephonyProbe(application) {

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-923505217764452)
    }

    override fun check(): CheckResult {
        // A SecurityException from the getter is caught and mapped to null-or-blank, the same
        // outcome as a null ID or a missing manager.
        return try {
            telephonyManager?.subscriberId?.let {
                Success.StringValue(it)
            } ?: Failure(Failure.ErrorCode.NULL_OR_BLANK)
        } catch (e: SecurityException) {
            Failure(Failure.ErrorCode.NULL_OR_BLANK)
        }
    }
}
