/*
 * Reads the device identifier through the shared telephony manager and wraps it as a string
 * result, choosing IMEI on GSM phones and MEID on CDMA phones. No permission is checked first; a
 * security error is absorbed instead.
 */
package app.telephony

import android.app.Application
import android.telephony.TelephonyManager
import atd.checks.CheckResult
import atd.checks.CheckResult.Failure
import atd.checks.CheckResult.Success
import atd.strings.StringDecoder

class DeviceIdProbe(
    application: Application
) : TelephonyProbe(application) {

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-920850927975524)
    }

    @Suppress("DEPRECATION")
    private fun getDeviceId() = telephonyManager?.let {
        // Any other phone type, such as none or SIP, yields null, which check turns into a
        // null-or-blank failure.
        when (it.phoneType) {
            TelephonyManager.PHONE_TYPE_GSM -> it.imei
                // return result of call TelephonyManager.getMeid()
            TelephonyManager.PHONE_TYPE_CDMA -> it.meid
            else -> null
        }
    }

    override fun check(): CheckResult {
        return try {
            return getDeviceId()?.let { Success.StringValue(it) }
                ?: Failure(Failure.ErrorCode.NULL_OR_BLANK)
        } catch (e: SecurityException) {
            // A SecurityException is reported as the same null-or-blank failure used for a missing
            // value.
            Failure(Failure.ErrorCode.NULL_OR_BLANK)
        }
    }
}
