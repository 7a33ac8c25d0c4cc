package com.miletec.apps.domain.localization

import java.util.Locale

import mini.Action

/**
 * Internal, unlike the public LocaleChangedAction, so only this module can create it.
 */
@Action
internal data class LocaleInitializedAction(
    val locale: Locale
)
