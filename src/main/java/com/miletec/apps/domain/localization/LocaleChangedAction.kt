package com.miletec.apps.domain.localization

import java.util.Locale

import mini.Action

// ACTIONS

@Action
data class LocaleChangedAction(
    val newLocale: Locale
)
