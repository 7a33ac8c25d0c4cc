package app.display

import android.app.Application
import atd.check.CheckResult
import atd.check.CheckResult.Success.FloatValue
import atd.strings.StringDecoder

/**
 * Retrieves the exact physical pixels per inch of the screen in the Y dimension.
 */
internal class YdpiInfo(application: Application) : DisplayMetricsBase(application) {
    override fun detect(): CheckResult = getYdpi()

    /**
     * Vertical counterpart of xdpi; the two values can differ when the physical pixels are not
     * square.
     */
    fun getYdpi(): FloatValue = FloatValue(metrics.ydpi)

    companion object {
        @JvmField
        internal val TAG = StringDecoder.decode(-910349732936804L)
    }
}
