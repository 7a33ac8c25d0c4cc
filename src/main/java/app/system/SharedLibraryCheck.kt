/*
 * Counts the shared library names that the system reports through PackageManager and returns the
 * count as an IntValue.
 */
package app.system

import android.app.Application
import atd.check.CheckBase
import atd.check.CheckResult
import atd.check.CheckResult.Failure.ErrorCode
import atd.check.CheckResult.Success.IntValue
import atd.strings.StringDecoder

/**
 *  Retrieves the number of shared libraries supported by the system on the device
 */
internal class SharedLibraryCheck(private val application: Application) : CheckBase() {
    override fun detect(): CheckResult {
        val sharedLibraryCount = application.packageManager.systemSharedLibraryNames
        // systemSharedLibraryNames is nullable, so a null array becomes a NULL_OR_BLANK failure,
        // while an empty array still succeeds with a count of 0.
        return if (sharedLibraryCount != null) {
            IntValue(sharedLibraryCount.size)
        } else {
            CheckResult.Failure(ErrorCode.NULL_OR_BLANK)
        }
    }

    companion object {
        @JvmField
        internal val TAG = StringDecoder.decode(-910796409535588L)
    }
}
