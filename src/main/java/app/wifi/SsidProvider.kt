/*
 * Reports the SSID of the current Wi-Fi connection. A missing ACCESS_WIFI_STATE permission gives
 * MISSING_PERMISSION. A null anywhere from WifiManager to ssid gives NULL_OR_BLANK. Otherwise the
 * string is converted by StringConverter.
 */
package app.wifi

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Success.StringConverter
import atd.strings.StringDecoder

class SsidProvider(application: Application) : WifiProvider(
    application
) {
    override fun fetch(): CheckResult {
        if (!hasWifiStatePermission()) {
            return CheckResult.Failure(CheckResult.Failure.ErrorCode.MISSING_PERMISSION)
        }
        val ssid = wifiManager?.connectionInfo?.ssid
            ?: return CheckResult.Failure(CheckResult.Failure.ErrorCode.NULL_OR_BLANK)
        // The SSID is handed over exactly as WifiInfo returns it, with no trimming or unquoting.
        return when (val value = StringConverter.toValue(ssid)) {
            else -> value
        }.let(StringConverter::toResult)
    }

    companion object {
        @JvmField
        val NAME = StringDecoder.decode(-925532442328164L)
    }
}
