/*
 * Empty four-argument lambda used as the default selection callback.
 */
package com.miletec.apps.ui.widget

internal val NoOpSelectionFallback = { _: String,
                                   _: String,
                                   _: String,
                                   _: Boolean ->
}
