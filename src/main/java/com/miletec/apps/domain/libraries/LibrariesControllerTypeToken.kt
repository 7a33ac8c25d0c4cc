/*
 * Subclass of n_2 over LibrariesView; LibrariesStoreFactoryLambda reads its superType to fetch the
 * controller.
 */
package com.miletec.apps.domain.libraries

import bs.n_2
import app.libraries.LibrariesView

internal class LibrariesControllerTypeToken : n_2<LibrariesView>() {}
