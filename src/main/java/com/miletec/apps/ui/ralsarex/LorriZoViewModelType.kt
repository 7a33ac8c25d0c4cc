package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.lorrizo.LorriZoViewModel

/**
 * Being a concrete subclass keeps LorriZoViewModel readable at runtime despite generic
 * erasure.
 */
class LorriZoViewModelType : TypeReference<LorriZoViewModel>()
