/*
 * Empty lambda used as the default dismiss callback.
 */
package com.miletec.apps.ui.widget

internal val NoOpDismissAction = {}
