/*
 * Looks up a single system property, whose key comes from StringDecoder, via
 * SystemPropertyBase.getProperty and returns the value as a StringValue.
 */
package app.property

import android.app.Application
import atd.check.CheckResult
import atd.check.CheckResult.Failure.ErrorCode
import atd.check.CheckResult.Success.StringValue
import atd.strings.StringDecoder
import atd.sysprop.SystemPropertyBase

/**
 * Retrieves a System property
 */
internal class PropertyProbeB(application: Application) :
    SystemPropertyBase(application) {

    override fun detect(): CheckResult {
        val id = getProperty(StringDecoder.decode(-911066992475236L))
        // A null result from getProperty maps to a NULL_OR_BLANK failure; otherwise the string is
        // passed on unchanged.
        return if (id != null) {
            StringValue(id)
        } else {
            CheckResult.Failure(ErrorCode.NULL_OR_BLANK)
        }
    }

    companion object {
        @JvmField
        internal val TAG = StringDecoder.decode(-911157186788452L)
    }
}
