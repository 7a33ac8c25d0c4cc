/*
 * Type token for AppPreferencesStore; HomeViewModelProvider reads its superType in the fifth
 * lookup.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.userpreferences.AppPreferencesStore

class HomeAppPreferencesStoreToken : TypeReference<AppPreferencesStore>()
