/*
 * Reports the network id of the current Wi-Fi connection through CountConverter. The permission is
 * checked first. A missing WifiManager or connection info then gives NULL_OR_BLANK.
 */
package app.wifi

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Success.CountConverter
import atd.strings.StringDecoder

class WifiNetworkIdProvider(application: Application) : WifiProvider(
    application
) {
    override fun fetch(): CheckResult {
        if (!hasWifiStatePermission()) {
            return CheckResult.Failure(CheckResult.Failure.ErrorCode.MISSING_PERMISSION)
        }
        // networkId is a non-null Int, so only the manager or connection info can be null here.
        // Whatever Int the platform reports is passed to CountConverter without any range check.
        val networkId = wifiManager?.connectionInfo?.networkId
            ?: return CheckResult.Failure(CheckResult.Failure.ErrorCode.NULL_OR_BLANK)
        return when (val value = CountConverter.toValue(networkId)) {
            else -> value
        }.let(CountConverter::toResult)
    }

    companion object {
        @JvmField
        val NAME = StringDecoder.decode(-925313398996068L)
    }
}
