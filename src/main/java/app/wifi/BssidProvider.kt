/*
 * Reports the BSSID of the current Wi-Fi connection using the WifiManager held by WifiProvider. A
 * missing ACCESS_WIFI_STATE permission is checked first and gives MISSING_PERMISSION; otherwise
 * the BSSID goes through StringConverter into the result.
 */
package app.wifi

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Success.StringConverter
import atd.strings.StringDecoder

class BssidProvider(application: Application) : WifiProvider(
    application
) {
    override fun fetch(): CheckResult {
        if (!hasWifiStatePermission()) {
            return CheckResult.Failure(CheckResult.Failure.ErrorCode.MISSING_PERMISSION)
        }
        // A null WifiManager, null connection info or null BSSID each end here with NULL_OR_BLANK.
        val bssid = wifiManager?.connectionInfo?.bssid
            ?: return CheckResult.Failure(CheckResult.Failure.ErrorCode.NULL_OR_BLANK)
        return when (val value = StringConverter.toValue(bssid)) {
            else -> value
        }.let(StringConverter::toResult)
    }

    companion object {
        @JvmField
        val NAME = StringDecoder.decode(-924527419980900L)
    }
}
