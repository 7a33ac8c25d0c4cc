/*
 * Singleton exception whose message reports a missing widget configuration.
 */
package com.miletec.apps.ui.widget

object WidgetConfigNotFoundException: RuntimeException("Widget configuration not found")
