package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.userpreferences.AppPreferencesStore

// Captures the generic type used to resolve AppPreferencesStore from the DI container.
class DataCollectionPreferencesToken : n_2<AppPreferencesStore>()
