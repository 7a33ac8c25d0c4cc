/*
 * Ignores all four selection arguments and returns Unit; a default handler.
 */
package com.miletec.apps.ui.widget

internal val NoOpSelectionHandler = { _: String,
                                      _: String,
                                      _: String,
                                      _: Boolean
    ->
}
