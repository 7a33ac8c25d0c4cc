/*
 * Reports the configured screen density in dots per inch as an IntValue. It is read directly from
 * the application's current resource configuration rather than from display metrics.
 */
package app.display

import android.app.Application
import atd.check.CheckBase
import atd.check.CheckResult
import atd.check.CheckResult.Success.IntValue
import atd.strings.StringDecoder

/**
 * Retrieves the screen density expressed as dots-per-inch.
 */
internal class DpiInfo(private val application: Application) : CheckBase() {
    override fun detect(): CheckResult =
        IntValue(application.resources.configuration.densityDpi)

    companion object {
        @JvmField
        internal val TAG = StringDecoder.decode(-910130689604708L)
    }
}
