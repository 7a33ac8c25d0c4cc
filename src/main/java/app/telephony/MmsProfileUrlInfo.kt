/*
 * Returns the MMS user-agent profile URL as a string result; a null telephony manager or a null
 * URL gives a null-or-blank failure.
 */
package app.telephony

import android.app.Application
import atd.result.CheckResult
import atd.strings.StringDecoder

class MmsProfileUrlInfo(application: Application) : TelephonyProbe(application) {
    override fun queryInfo(): CheckResult = getTelephonyManager()?.mmsUAProfUrl
        ?.let { CheckResult.Success.StringValue(it) } ?: CheckResult.Failure(
        CheckResult.Failure.ErrorCode.NULL_OR_BLANK
    )

    companion object {
        @JvmField
        val label = StringDecoder.decode(-922117943327844L)
    }
}
