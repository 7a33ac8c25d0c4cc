/*
 * Captures LocaleController as a generic type for container lookup.
 */
package com.miletec.apps.ui.ralsarex

import locale.LocaleController
import types.TypeReference

class PreferencesServiceTypeToken : TypeReference<LocaleController>()
