/*
 * Singleton whose superType carries LibrariesViewModel as the type argument the factory needs.
 */
package com.miletec.apps.ui.navigation

import bs.TypeReference

import com.miletec.apps.ui.ralsarex.libraries.LibrariesViewModel

internal object LibrariesViewModelTypeReference : TypeReference<LibrariesViewModel>()
