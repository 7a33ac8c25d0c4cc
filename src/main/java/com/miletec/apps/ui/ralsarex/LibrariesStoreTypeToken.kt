/*
 * Type key that LibrariesViewModelFactory uses to resolve its LibrariesStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.libraries.LibrariesStore

class LibrariesStoreTypeToken : n_2<LibrariesStore>()
