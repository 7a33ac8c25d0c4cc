/*
 * Another singleton boolean handler whose invocation ignores the flag and does nothing.
 */
package com.miletec.apps.ui.ralsarex.home

internal object HomeBooleanIgnoreSecondAction : (Boolean) -> Unit {

    override fun invoke(@Suppress("UNUSED_PARAMETER") enabled: Boolean) {
    }
}
