/*
 * Empty lambda used as the default cancel callback.
 */
package com.miletec.apps.ui.widget

internal val NoOpCancelAction = {}
