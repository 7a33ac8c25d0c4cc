/*
 * Gives LibrariesStore as the created type of the store-set Singleton in LibrariesBindingsLambda.
 */
package com.miletec.apps.domain.libraries

import bs.n_2

internal class LibrariesStoreSetType : n_2<LibrariesStore>() {}
