/*
 * Gives LibrariesStore as the created type of the store's Singleton in LibrariesBindingsLambda.
 */
package com.miletec.apps.domain.libraries

import bs.n_2

internal class LibrariesStoreProviderType : n_2<LibrariesStore>() {}
