package app.display

import android.app.Application
import atd.check.CheckResult
import atd.check.CheckResult.Success.FloatValue
import atd.strings.StringDecoder

/**
 * Retrieves the exact physical pixels per inch of the screen in the X dimension.
 */
internal class XdpiInfo(application: Application) : DisplayMetricsBase(application) {
    override fun detect(): CheckResult = getXdpi()

    /**
     * Horizontal physical pixels per inch from the display metrics; this can differ from the
     * configuration's densityDpi.
     */
    fun getXdpi(): FloatValue = FloatValue(metrics.xdpi)

    companion object {
        @JvmField
        internal val TAG = StringDecoder.decode(-910276718492772L)
    }
}
