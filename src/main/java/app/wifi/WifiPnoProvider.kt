/*
 * Reports whether WifiManager supports preferred network offload, as a Boolean through
 * BooleanConverter. A missing ACCESS_WIFI_STATE permission gives MISSING_PERMISSION. A null
 * WifiManager gives NULL_OR_BLANK.
 */
package app.wifi

import android.app.Application
import atd.checks.CheckResult
import atd.checks.CheckResult.Success.BooleanConverter
import atd.strings.StringDecoder

class WifiPnoProvider(application: Application) : WifiProvider(
    application
) {
    override fun fetch(): CheckResult {
        if (!hasWifiStatePermission()) {
            return CheckResult.Failure(CheckResult.Failure.ErrorCode.MISSING_PERMISSION)
        }
        return wifiManager?.let {
            // The support flag is read inside let, so it is never queried when the manager is
            // null.
            val supported = it.isPreferredNetworkOffloadSupported
            when (val value = BooleanConverter.toValue(supported)) {
                else -> value
            }.let(BooleanConverter::toResult)
        } ?: CheckResult.Failure(CheckResult.Failure.ErrorCode.NULL_OR_BLANK)
    }

    companion object {
        @JvmField
        val NAME = StringDecoder.decode(-925094355663972L)
    }
}
