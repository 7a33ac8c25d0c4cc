/*
 * Base for the telephony checks: it resolves a TelephonyManager once per instance and exposes
 * permission and carrier-privilege flags that subclasses consult in check. The permission flags
 * are re-evaluated on each read, so a grant made after construction is seen.
 */
package app.telephony

import android.app.Application
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import atd.checks.CheckBase
import atd.strings.StringDecoder
import androidx.core.content.PermissionChecker

abstract class TelephonyProbe(
    private val application: Application
) : CheckBase() {

    /**
     * The safe cast leaves this null when the service is missing or of another type, so every
     * subclass uses a safe call on it.
     */
    val telephonyManager =
        application.getSystemService(StringDecoder.decode(-923651246652516)) as? TelephonyManager

    val isRequiredPermissionGranted: Boolean
        get() = PermissionChecker.checkSelfPermission(
            application,
            StringDecoder.decode(-923677016456292)
        ) == PackageManager.PERMISSION_GRANTED

    val isFirstPermissionGranted: Boolean
        get() = PermissionChecker.checkSelfPermission(
            application,
            StringDecoder.decode(-923951894363236)
        ) == PackageManager.PERMISSION_GRANTED

    val isSecondPermissionGranted: Boolean
        get() = PermissionChecker.checkSelfPermission(
            application,
            StringDecoder.decode(-923831635278948)
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * A missing manager counts as having no carrier privileges.
     */
    val hasCarrierPrivilege: Boolean
        get() = telephonyManager?.hasCarrierPrivileges() ?: false

    /**
     * False when the manager is null, because null never equals the CDMA constant.
     */
    val isCdmaPhone: Boolean
        get() = telephonyManager?.phoneType == TelephonyManager.PHONE_TYPE_CDMA
}
