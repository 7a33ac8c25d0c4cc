package dropin

import logging.ComponentTagProvider

/**
 * Resolved once, when this file is first loaded.
 */
private val TAG: String = ComponentTagProvider.getTag()

/**
 * Unique log [TAG], for debug logs.
 */
val DropInLogTag: String
    get() = TAG
