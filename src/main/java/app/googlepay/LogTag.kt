/*
 * Holds this package's log tag, taken once from ComponentTagProvider.
 */
package app.googlepay

import app.logging.ComponentTagProvider

internal object LogTag {
    val TAG: String = ComponentTagProvider.getTag()
}
