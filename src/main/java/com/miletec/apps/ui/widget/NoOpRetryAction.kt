/*
 * Empty lambda used as the default retry callback.
 */
package com.miletec.apps.ui.widget

internal val NoOpRetryAction = {}
