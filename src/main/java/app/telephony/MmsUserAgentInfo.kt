/*
 * Returns the MMS user-agent string as a string result; a null telephony manager or a null value
 * gives a null-or-blank failure.
 */
package app.telephony

import android.app.Application
import atd.result.CheckResult
import atd.strings.StringDecoder

class MmsUserAgentInfo(application: Application) : TelephonyProbe(application) {
    override fun queryInfo(): CheckResult = getTelephonyManager()?.mmsUserAgent
        ?.let { CheckResult.Success.StringValue(it) } ?: CheckResult.Failure(
        CheckResult.Failure.ErrorCode.NULL_OR_BLANK
    )

    companion object {
        @JvmField
        val label = StringDecoder.decode(-922190957771876L)
    }
}
