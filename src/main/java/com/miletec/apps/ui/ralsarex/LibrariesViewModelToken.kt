/*
 * Fixes LibrariesViewModel as its supertype argument, shared with PrivateLibrariesViewModelToken.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.libraries.LibrariesViewModel

class LibrariesViewModelToken : n_2<LibrariesViewModel>()
