/*
 * Reports whether WifiManager says the 5 GHz band is supported, as a Boolean result through
 * BooleanConverter. No permission or API-level check is made. A null WifiManager gives
 * NULL_OR_BLANK.
 */
package app.wifi

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Success.BooleanConverter
import atd.strings.StringDecoder

class Wifi5GhzProvider(application: Application) : WifiProvider(
    application
) {
    override fun fetch(): CheckResult {
        return wifiManager?.let {
            // The when has only an else branch, so the converted value passes to toResult
            // unchanged.
            when (val value = BooleanConverter.toValue(it.is5GHzBandSupported)) {
                else -> value
            }.let(BooleanConverter::toResult)
        } ?: CheckResult.Failure(CheckResult.Failure.ErrorCode.NULL_OR_BLANK)
    }

    companion object {
        @JvmField
        val NAME = StringDecoder.decode(-924600434424932L)
    }
}
