/*
 * Reports whether WifiManager says Wi-Fi peer-to-peer is supported, as a Boolean through
 * BooleanConverter. A missing ACCESS_WIFI_STATE permission returns MISSING_PERMISSION first. A
 * null WifiManager returns NULL_OR_BLANK.
 */
package app.wifi

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Success.BooleanConverter
import atd.strings.StringDecoder

class WifiP2pProvider(application: Application) : WifiProvider(
    application
) {
    override fun fetch(): CheckResult {
        if (!hasWifiStatePermission()) {
            return CheckResult.Failure(CheckResult.Failure.ErrorCode.MISSING_PERMISSION)
        }
        return wifiManager?.let {
            // isP2pSupported is read only once the permission check and the null check on the
            // manager have passed.
            when (val value = BooleanConverter.toValue(it.isP2pSupported)) {
                else -> value
            }.let(BooleanConverter::toResult)
        } ?: CheckResult.Failure(CheckResult.Failure.ErrorCode.NULL_OR_BLANK)
    }

    companion object {
        @JvmField
        val NAME = StringDecoder.decode(-925021341219940L)
    }
}
