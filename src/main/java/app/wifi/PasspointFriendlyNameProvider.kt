/*
 * Reports the Passpoint provider's friendly name for the current Wi-Fi connection. It is checked
 * in this order: API level below Q, then ACCESS_WIFI_STATE, then nulls in the WifiManager chain.
 * Each check has its own failure code, and a readable name goes through StringConverter.
 */
package app.wifi

import android.app.Application
import android.os.Build
import atd.checks.CheckResult
import atd.checks.CheckResult.Success.StringConverter
import atd.strings.StringDecoder

class PasspointFriendlyNameProvider(application: Application) : WifiProvider(
    application
) {
    override fun fetch(): CheckResult {
        // passpointProviderFriendlyName was added to WifiInfo in API 29 (Q), so this check must
        // come before the property is read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return CheckResult.Failure(CheckResult.Failure.ErrorCode.UNSUPPORTED_OR_DEPRECATED)
        }
        if (!hasWifiStatePermission()) {
            return CheckResult.Failure(CheckResult.Failure.ErrorCode.MISSING_PERMISSION)
        }
        val name = wifiManager?.connectionInfo?.passpointProviderFriendlyName
            ?: return CheckResult.Failure(CheckResult.Failure.ErrorCode.NULL_OR_BLANK)
        return when (val value = StringConverter.toValue(name)) {
            else -> value
        }.let(StringConverter::toResult)
    }

    companion object {
        @JvmField
        val NAME = StringDecoder.decode(-925459427884132L)
    }
}
