/*
 * Reports the primary external storage state string from Environment as a StringValue. detect
 * delegates to getStorageState, which needs no Context because Environment is queried statically.
 */
package app.storage

import android.os.Environment
import atd.check.CheckBase
import atd.check.CheckResult
import atd.check.CheckResult.Success.StringValue
import atd.strings.StringDecoder

/**
 * Retrieves the current state of the primary "external" storage device.
 */
internal class ExternalStorageCheck : CheckBase() {
    override fun detect(): CheckResult = getStorageState()

    fun getStorageState(): StringValue = StringValue(Environment.getExternalStorageState())

    companion object {
        @JvmField
        internal val TAG = StringDecoder.decode(-910482876922980L)
    }
}
