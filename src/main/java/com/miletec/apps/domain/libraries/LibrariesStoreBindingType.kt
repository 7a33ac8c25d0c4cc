/*
 * Subclass of n_2 over LibrariesStore; its superType keys the store binding in
 * LibrariesBindingsLambda.
 */
package com.miletec.apps.domain.libraries

import bs.n_2

internal class LibrariesStoreBindingType : n_2<LibrariesStore>() {}
