package com.miletec.apps.ui.utils

/**
 * An object holding references that can be released.
 */
fun interface Releasable {
    /**
     * Releases the references held by this instance.
     */
    fun release()
}
