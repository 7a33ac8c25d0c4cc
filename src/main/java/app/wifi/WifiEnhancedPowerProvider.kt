/*
 * Reports whether WifiManager supports enhanced power reporting, as a Boolean through
 * BooleanConverter. It needs ACCESS_WIFI_STATE, or it returns MISSING_PERMISSION. A null
 * WifiManager returns NULL_OR_BLANK.
 */
package app.wifi

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Success.BooleanConverter
import atd.strings.StringDecoder

class WifiEnhancedPowerProvider(application: Application) : WifiProvider(
    application
) {
    override fun fetch(): CheckResult {
        if (!hasWifiStatePermission()) {
            return CheckResult.Failure(CheckResult.Failure.ErrorCode.MISSING_PERMISSION)
        }
        return wifiManager?.let {
            // The flag is read once, and the when with a lone else branch passes the converted
            // value on as is.
            val supported = it.isEnhancedPowerReportingSupported
            when (val value = BooleanConverter.toValue(supported)) {
                else -> value
            }.let(BooleanConverter::toResult)
        } ?: CheckResult.Failure(CheckResult.Failure.ErrorCode.NULL_OR_BLANK)
    }

    companion object {
        @JvmField
        val NAME = StringDecoder.decode(-924948326775908L)
    }
}
