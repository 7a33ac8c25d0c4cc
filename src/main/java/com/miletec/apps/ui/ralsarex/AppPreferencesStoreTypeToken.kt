/*
 * Captures AppPreferencesStore as a generic type for container lookup.
 */
package com.miletec.apps.ui.ralsarex

import com.miletec.apps.domain.userpreferences.AppPreferencesStore
import types.TypeReference

class AppPreferencesStoreTypeToken : TypeReference<AppPreferencesStore>()
