/*
 * Base for checks that produce a result only when isApplicable returns true for the given Context.
 * createResult then builds a j_2 from the name and description, which are resolved through
 * TextResolver on every read, plus getSeverity.
 */
package app.check

import android.content.Context
import atd.text.TextResolver
import com.adyen.threeds2.Warning
import com.adyen.threeds2.internal.j_2

abstract class SecurityCheck {

    val checkName: String
        get() = getKeyName().text

    fun createResult(context: Context): j_2? =
        if (isApplicable(context)) {
            j_2(checkName, checkDescription, getSeverity())
        } else null

    private val String.text: String
        get() = TextResolver.deobfuscate(this)

    abstract fun isApplicable(context: Context): Boolean

    abstract fun getKeyName(): String

    abstract fun getKeyValue(): String

    abstract fun getSeverity(): Warning.Severity

    val checkDescription: String
        get() = getKeyValue().text
}
