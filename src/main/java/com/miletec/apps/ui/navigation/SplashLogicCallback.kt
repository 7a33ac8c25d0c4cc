/*
 * Holds a callback that takes a Boolean, ignores it and does nothing.
 */
package com.miletec.apps.ui.navigation

private val SplashLogicCallback = { _: Boolean -> }
