/*
 * Reports the package name of the installer that installed this app, choosing the platform API by
 * SDK level. A missing installer is mapped to a NULL_OR_BLANK failure instead of a value.
 */
package app.system

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import atd.check.CheckBase
import atd.check.CheckResult
import atd.check.CheckResult.Failure.ErrorCode
import atd.check.CheckResult.Success.StringValue
import atd.strings.StringDecoder

/**
 * Retrieves the package name of the installer
 *  that installed the app to the device
 */
internal class InstallerCheck(private val application: Application) : CheckBase() {
    @Throws(PackageManager.NameNotFoundException::class)
    override fun detect(): CheckResult {
        val pm = application.packageManager
        val packageName = application.packageName
        // From Android 11 (R) on, the installer comes from getInstallSourceInfo, which can throw
        // NameNotFoundException as declared on detect. Earlier releases fall back to
        // getInstallerPackageName.
        val packageInstaller: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            pm.getInstallSourceInfo(packageName).installingPackageName
        } else {
            pm.getInstallerPackageName(packageName)
        }
        // Either API may yield null, and that case becomes a NULL_OR_BLANK failure rather than a
        // StringValue.
        return if (packageInstaller != null) {
            StringValue(packageInstaller)
        } else {
            CheckResult.Failure(ErrorCode.NULL_OR_BLANK)
        }
    }

    companion object {
        @JvmField
        internal val TAG = StringDecoder.decode(-910650380647524L)
    }
}
