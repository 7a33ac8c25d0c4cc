/*
 * Singleton exception reporting that no eligible data exists for the widget.
 */
package com.miletec.apps.ui.widget

object WidgetNotEligibleDataException: RuntimeException("No eligible data is availabe for the given widget")
