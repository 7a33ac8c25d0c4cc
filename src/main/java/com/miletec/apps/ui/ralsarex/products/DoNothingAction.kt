/*
 * Singleton function object taking no arguments whose invoke returns Unit without doing anything.
 */
package com.miletec.apps.ui.ralsarex.products

object DoNothingAction : () -> Unit {
    override fun invoke(): Unit {}
}
