/*
 * Singleton exception whose message reports that the user is not logged in.
 */
package com.miletec.apps.ui.widget

object WidgetNotLoggedInException: RuntimeException("You are not logged in")
