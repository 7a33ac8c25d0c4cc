package com.miletec.apps.domain.localization

import java.util.Locale

import mini.Action

/**
 * Dispatched once at start-up with the locale the app starts in.
 */
@Action
data class LocaleInitializedAction(
    val locale: Locale
)
