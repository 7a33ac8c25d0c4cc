package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoViewModel

/**
 * This has the same type argument as LorriZoViewModelType but is a separate class.
 */
class LorriZoViewModelRegistrationType : TypeReference<LorriZoViewModel>()
