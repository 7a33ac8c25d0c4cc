/*
 * Returns the registered network operator code as a string result, skipping the query when
 * isCdmaPhone() is true.
 */
package app.telephony

import android.app.Application
import atd.result.CheckResult
import atd.strings.StringDecoder

class NetworkOperatorInfo(application: Application) : TelephonyProbe(application) {

    override fun queryInfo(): CheckResult {
        // The CDMA case returns the same null-or-blank failure as a missing value, so callers
        // cannot tell the two apart.
        if (isCdmaPhone()) {
            return CheckResult.Failure(
                CheckResult.Failure.ErrorCode.NULL_OR_BLANK
            )
        }
        return getTelephonyManager()?.networkOperator
            ?.let { CheckResult.Success.StringValue(it) } ?: CheckResult.Failure(
            CheckResult.Failure.ErrorCode.NULL_OR_BLANK
        )
    }

    companion object {
        @JvmField
        val label = StringDecoder.decode(-922483015548004L)
    }
}
