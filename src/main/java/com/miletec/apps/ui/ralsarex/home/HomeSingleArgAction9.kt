/*
 * Singleton Function1 that accepts a String and returns without using it.
 */
package com.miletec.apps.ui.ralsarex.home

object HomeSingleArgAction9 : Function1<String, Unit> {
    override fun invoke(it: String) {
        // No-op default callback
    }
}
