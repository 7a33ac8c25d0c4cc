package atd.device

import android.app.Application
import android.content.pm.PackageManager
import atd.result.CheckResult
import atd.base.SystemPropertyBase
import atd.strings.StringDecoder

/** Reports whether the app may request package installs, provided it declares the permission. */
class PermissionCheck(private val application: Application) : SystemPropertyBase(application) {
    /**
     * Keep the declaration check ahead of canRequestPackageInstalls, so the install query runs
     * only when the permission is declared.
     */
    override fun check(): CheckResult {
        // If the host app did not declare the permission, return explicit error code.
        if (!hasDeclaredPermission()) {
            return CheckResult.Failure(CheckResult.Failure.ErrorCode.MISSING_PERMISSION)
        }
        // Query current state and report it as a boolean.
        val allowed = application.packageManager.canRequestPackageInstalls()
        val flag = CheckResult.Companion.BooleanConverter.parse(allowed)
        return CheckResult.Companion.BooleanConverter.toResult(flag)
    }

    /**
     * True only when the app's requested permissions contain the decoded name; a null
     * requestedPermissions array counts as not declared.
     */
    private fun hasDeclaredPermission(): Boolean {
        // Look up the permissions the app requests.
        val pm = application.packageManager
        val pkg = pm.getPackageInfo(application.packageName, PackageManager.GET_PERMISSIONS)
        val requested = pkg?.requestedPermissions ?: return false
        // Stops at the first match; later entries are not examined.
        for (p in requested) {
            if (p == StringDecoder.decode(-915581003103332)) {
                return p.isNullOrEmpty().not()
            }
        }
        return false
    }

    private fun toBooleanOrNull(value: String): Boolean? = when (value) {
        StringDecoder.decode(-915563823234148) -> true
        StringDecoder.decode(-915572413168740) -> false
        else -> null
    }

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-915769981664356)
    }
}
