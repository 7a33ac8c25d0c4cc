/*
 * Reads one system property and, if it is present, wraps the raw string in a list for
 * ListConverter.parse and toResult. A null read returns a NULL_OR_BLANK failure.
 */
package atd.device

import android.app.Application
import atd.result.CheckResult
import atd.base.SystemPropertyBase
import atd.strings.StringDecoder

/** Reads a string system property and reports it as a one-element list. */
class ListCheck(application: Application) : SystemPropertyBase(application) {
    override fun check(): CheckResult {
        val raw = readSystemProperty(StringDecoder.decode(-915078491929700))
        return if (raw != null) {
            // The whole raw string becomes the only element. Nothing here splits it, so
            // ListConverter.parse always receives exactly one item.
            val items = listOf(raw)
            val parsed = CheckResult.Companion.ListConverter.parse(items)
            CheckResult.Companion.ListConverter.toResult(parsed)
        } else {
            CheckResult.Failure(CheckResult.Failure.ErrorCode.NULL_OR_BLANK)
        }
    }

    companion object {
        @JvmField
        val tag = StringDecoder.decode(-915172981210212)
    }
}
