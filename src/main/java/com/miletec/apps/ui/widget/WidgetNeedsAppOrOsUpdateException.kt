/*
 * Singleton exception whose message says the app or OS needs updating.
 */
package com.miletec.apps.ui.widget

object WidgetNeedsAppOrOsUpdateException: RuntimeException("The app or OS needs an update")
