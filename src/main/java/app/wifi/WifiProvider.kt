/*
 * Base for the Wi-Fi checks. It looks up the WifiManager once when it is built and offers a
 * permission test that the subclasses call before they read Wi-Fi state.
 */
package app.wifi

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import atd.checks.CheckBase
import compat.PermissionCompat

abstract class WifiProvider(
    private val application: Application
) : CheckBase() {
    /**
     * The safe cast leaves this null if the service is absent or of another type. Subclasses turn
     * a null here into NULL_OR_BLANK.
     */
    val wifiManager: WifiManager? = application.getSystemService(Context.WIFI_SERVICE) as? WifiManager

    /**
     * Returns true only when PermissionCompat reports ACCESS_WIFI_STATE as PERMISSION_GRANTED for
     * the application.
     */
    fun hasWifiStatePermission(): Boolean {
        return PermissionCompat.checkSelfPermission(application, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
    }
}
