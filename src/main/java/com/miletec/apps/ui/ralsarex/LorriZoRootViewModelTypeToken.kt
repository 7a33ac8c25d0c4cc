package com.miletec.apps.ui.ralsarex

import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoRootViewModel
import types.TypeReference

/**
 * Subclassing fixes LorriZoRootViewModel as the type argument that superType exposes.
 */
class LorriZoRootViewModelTypeToken : TypeReference<LorriZoRootViewModel>()
