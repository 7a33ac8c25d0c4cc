/*
 * Reports the font scaling factor from the DisplayMetricsBase metrics as a FloatValue. detect
 * delegates to getScaledDensity, which callers can also use directly for the typed result.
 */
package app.display

import android.app.Application
import atd.check.CheckResult
import atd.check.CheckResult.Success.FloatValue
import atd.strings.StringDecoder

/**
 * Retrieves a scaling factor for fonts displayed on the display.
 */
internal class ScaledDensityInfo(application: Application) : DisplayMetricsBase(application) {
    override fun detect(): CheckResult = getScaledDensity()

    fun getScaledDensity(): FloatValue = FloatValue(metrics.scaledDensity)

    companion object {
        @JvmField
        internal val TAG = StringDecoder.decode(-910203704048740L)
    }
}
