/*
 * StoreSetBindingLambda reads its superType to resolve the LibrariesStore that goes into the store
 * set.
 */
package com.miletec.apps.domain.libraries

import bs.n_2

internal class LibrariesStoreSetElementType : n_2<LibrariesStore>() {}
