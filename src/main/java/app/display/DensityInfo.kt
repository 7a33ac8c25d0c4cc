/*
 * Reports the display's logical density as a FloatValue. The value is read from the metrics that
 * DisplayMetricsBase supplies, and detect simply delegates to getDensity.
 */
package app.display

import android.app.Application
import atd.check.CheckResult
import atd.check.CheckResult.Success.FloatValue
import atd.strings.StringDecoder

/**
 * Retrieves the logical density of the display.
 */
internal class DensityInfo(application: Application) : DisplayMetricsBase(application) {
    override fun detect(): CheckResult = getDensity()

    fun getDensity(): FloatValue = FloatValue(metrics.density)

    companion object {
        @JvmField
        internal val TAG = StringDecoder.decode(-910057675160676L)
    }
}
