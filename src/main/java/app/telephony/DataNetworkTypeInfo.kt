/*
 * Reports the current data network type as an integer result, after checking access through
 * helpers inherited from TelephonyProbe.
 */
package app.telephony

import android.app.Application
import atd.result.CheckResult
import atd.strings.StringDecoder

class DataNetworkTypeInfo(application: Application) : TelephonyProbe(application) {
    override fun queryInfo(): CheckResult {
        // Either the phone-state permission or carrier privilege is enough; only when both are
        // missing does it fail early.
        return if (!isPhoneStatePermissionGranted() && !hasCarrierPrivilege()) {
            CheckResult.Failure(
                CheckResult.Failure.ErrorCode.MISSING_PERMISSION
            )
        } else getTelephonyManager()
            ?.let { CheckResult.Success.IntValue(it.dataNetworkType) } ?: CheckResult.Failure(
            CheckResult.Failure.ErrorCode.NULL_OR_BLANK
        )
    }

    companion object {
        @JvmField
        val label = StringDecoder.decode(-922629044436068L)
    }
}
