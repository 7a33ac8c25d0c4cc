/*
 * Reports whether TTY mode is supported. Before Android P it reads the telephony manager with no
 * permission check. From P onward it first needs one of two permissions and then asks the telecom
 * manager. Any branch that yields null falls through to a single null-or-blank failure.
 */
package app.telephony

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.telecom.TelecomManager
import atd.checks.CheckResult
import atd.checks.CheckResult.Failure
import atd.checks.CheckResult.Success
import atd.strings.StringDecoder
import androidx.core.content.PermissionChecker

class TtyModeProbe(
    private val application: Application
) : TelephonyProbe(application) {

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-921752871107684)
    }

    /**
     * True if either permission is granted, so one is enough; the class keeps its own application
     * reference to query them.
     */
    private val hasTtyPermission: Boolean
        get() = PermissionChecker.checkSelfPermission(
            application,
            StringDecoder.decode(-921396388822116)
        ) == PackageManager.PERMISSION_GRANTED ||
                PermissionChecker.checkSelfPermission(
                    application,
                    StringDecoder.decode(-921551007644772)
                ) == PackageManager.PERMISSION_GRANTED

    override fun check(): CheckResult {
        return when {
            // This branch comes before the permission check, so older releases never need a
            // permission, and a null manager yields null here.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> {
                val tyModeSupported = telephonyManager?.isTtyModeSupported
                tyModeSupported?.let { Success.BooleanValue(it) }
            }
            !hasTtyPermission -> {
                Failure(Failure.ErrorCode.MISSING_PERMISSION)
            }
            else -> {
                // The telecom service is looked up on each call and cast safely, so a missing
                // service gives null rather than an exception.
                val telecomManager =
                    application.getSystemService(StringDecoder.decode(-921362029083748)) as? TelecomManager
                val ttySupported = telecomManager?.isTtySupported
                ttySupported?.let { Success.BooleanValue(it) }
            }
        } ?: Failure(Failure.ErrorCode.NULL_OR_BLANK)
    }
}
