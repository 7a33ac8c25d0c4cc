package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.home.prepaid.history.GaltaRexViewModel

/**
 * Subclassing keeps GaltaRexViewModel readable at runtime as the superclass type argument.
 */
class GaltaRexViewModelType : TypeReference<GaltaRexViewModel>()
