/*
 * Returns the registered network operator name as a string result, skipping the query when
 * isCdmaPhone() is true.
 */
package app.telephony

import android.app.Application
import atd.result.CheckResult
import atd.strings.StringDecoder

class NetworkOperatorNameInfo(application: Application) : TelephonyProbe(application) {

    override fun queryInfo(): CheckResult {
        // The CDMA case uses the same null-or-blank failure as a null manager or name, so the two
        // are indistinguishable to callers.
        if (isCdmaPhone()) {
            return CheckResult.Failure(
                CheckResult.Failure.ErrorCode.NULL_OR_BLANK
            )
        }
        return getTelephonyManager()?.networkOperatorName
            ?.let { CheckResult.Success.StringValue(it) } ?: CheckResult.Failure(
            CheckResult.Failure.ErrorCode.NULL_OR_BLANK
        )
    }

    companion object {
        @JvmField
        val label = StringDecoder.decode(-922556029992036L)
    }
}
