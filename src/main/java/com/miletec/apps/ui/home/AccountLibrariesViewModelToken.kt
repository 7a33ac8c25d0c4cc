/*
 * Empty TypeReference subclass; its signature keeps LibrariesViewModel readable at runtime.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.libraries.LibrariesViewModel
import bs.TypeReference

class AccountLibrariesViewModelToken : TypeReference<LibrariesViewModel>()
