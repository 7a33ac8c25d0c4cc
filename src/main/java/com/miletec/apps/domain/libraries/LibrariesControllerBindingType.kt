/*
 * Subclass of n_2 over LibrariesView; its superType keys the LibrariesView binding in
 * LibrariesBindingsLambda.
 */
package com.miletec.apps.domain.libraries

import bs.n_2
import app.libraries.LibrariesView

internal class LibrariesControllerBindingType : n_2<LibrariesView>() {}
