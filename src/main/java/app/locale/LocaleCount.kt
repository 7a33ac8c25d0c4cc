/*
 * Counts the entries in the locale list of the application's current configuration and wraps that
 * size in an IntValue, so detect has no failure branch.
 */
package app.locale

import android.app.Application
import atd.check.CheckBase
import atd.check.CheckResult
import atd.check.CheckResult.Success.IntValue
import atd.strings.StringDecoder

/**
 * Retrieves the number of Locales specified by the configuration.
 */
internal class LocaleCount(private val application: Application) : CheckBase() {
    override fun detect(): CheckResult =
        IntValue(application.resources.configuration.locales.size())

    companion object {
        @JvmField
        internal val TAG = StringDecoder.decode(-910555891367012L)
    }
}
