/*
 * Gives LibrariesLoader as the created type of the LibrariesView Singleton in
 * LibrariesBindingsLambda.
 */
package com.miletec.apps.domain.libraries

import bs.n_2
import app.libraries.LibrariesLoader

internal class LibraryComponentType : n_2<LibrariesLoader>() {}
