/*
 * Shared empty lambda used as the default no-argument callback.
 */
package com.miletec.apps.ui.widget

internal val NoOpAction = {}
