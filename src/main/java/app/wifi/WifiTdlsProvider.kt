/*
 * Reports whether WifiManager says TDLS is supported, as a Boolean through BooleanConverter. A
 * missing ACCESS_WIFI_STATE permission returns MISSING_PERMISSION. A null WifiManager returns
 * NULL_OR_BLANK.
 */
package app.wifi

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Success.BooleanConverter
import atd.strings.StringDecoder

class WifiTdlsProvider(application: Application) : WifiProvider(
    application
) {
    override fun fetch(): CheckResult {
        if (!hasWifiStatePermission()) {
            return CheckResult.Failure(CheckResult.Failure.ErrorCode.MISSING_PERMISSION)
        }
        return wifiManager?.let {
            // The support flag is read once, and the single else branch passes the converted value
            // to toResult unchanged.
            val supported = it.isTdlsSupported
            when (val value = BooleanConverter.toValue(supported)) {
                else -> value
            }.let(BooleanConverter::toResult)
        } ?: CheckResult.Failure(CheckResult.Failure.ErrorCode.NULL_OR_BLANK)
    }

    companion object {
        @JvmField
        val NAME = StringDecoder.decode(-925240384552036L)
    }
}
