package app.system

import android.app.Application
import atd.check.CheckBase
import atd.check.CheckResult
import atd.check.CheckResult.Success.IntValue
import atd.strings.StringDecoder

/**
 * Returns the number of features that are available on the system for applications to use.
 */
internal class FeatureCountCheck(private val application: Application) : CheckBase() {
    /**
     * Counts every returned entry; the array can include an OpenGL ES version entry that has no
     * name.
     */
    fun getFeatureCount(): IntValue =
        IntValue(application.packageManager.systemAvailableFeatures.size)

    override fun detect(): CheckResult = getFeatureCount()

    companion object {
        @JvmField
        internal val TAG = StringDecoder.decode(-910723395091556L)
    }
}
