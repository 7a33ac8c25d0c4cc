/*
 * Same LibrariesViewModel type argument as LibrariesViewModelToken, in a separate class.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.libraries.LibrariesViewModel

class PrivateLibrariesViewModelToken : n_2<LibrariesViewModel>()
