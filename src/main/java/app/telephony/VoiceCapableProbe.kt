package app.telephony

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Failure
import atd.checks.CheckResult.Success
import atd.strings.StringDecoder

/**
 * Reports whether the device supports voice calls as a boolean result read from the shared
 * telephony manager.
 */
class VoiceCapableProbe(application: Application) : TelephonyProbe(application) {

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-921825885551716)
    }

    override fun check(): CheckResult {
        // Only a null manager fails; a false answer is still a successful result.
        return telephonyManager?.let {
            Success.BooleanValue(it.isVoiceCapable)
        } ?: Failure(Failure.ErrorCode.NULL_OR_BLANK)
    }
}
