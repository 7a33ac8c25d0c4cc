/*
 * Reports the Passpoint fully qualified domain name of the current Wi-Fi connection. The steps run
 * in a fixed order: an API level below Q fails as UNSUPPORTED_OR_DEPRECATED, then a missing
 * ACCESS_WIFI_STATE permission, then any null along the WifiManager chain.
 */
package app.wifi

import android.app.Application
import android.os.Build
import atd.checks.CheckResult
import atd.checks.CheckResult.Success.StringConverter
import atd.strings.StringDecoder

class PasspointFqdnProvider(application: Application) : WifiProvider(
    application
) {
    override fun fetch(): CheckResult {
        // passpointFqdn exists on WifiInfo only from API 29 (Q), so this guard must stay ahead of
        // the property read below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return CheckResult.Failure(CheckResult.Failure.ErrorCode.UNSUPPORTED_OR_DEPRECATED)
        }
        if (!hasWifiStatePermission()) {
            return CheckResult.Failure(CheckResult.Failure.ErrorCode.MISSING_PERMISSION)
        }
        // Any null link in this chain returns NULL_OR_BLANK, whether it is the manager, the
        // connection info or the FQDN itself.
        val fqdn = wifiManager?.connectionInfo?.passpointFqdn
            ?: return CheckResult.Failure(CheckResult.Failure.ErrorCode.NULL_OR_BLANK)
        return when (val value = StringConverter.toValue(fqdn)) {
            else -> value
        }.let(StringConverter::toResult)
    }

    companion object {
        @JvmField
        val NAME = StringDecoder.decode(-925386413440100L)
    }
}
