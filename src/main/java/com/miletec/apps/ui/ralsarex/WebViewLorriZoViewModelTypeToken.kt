package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.lorrizo.WebViewLorriZoViewModel

/**
 * Subclassing keeps the WebViewLorriZoViewModel type argument in the class signature.
 */
class WebViewLorriZoViewModelTypeToken : n_2<WebViewLorriZoViewModel>()
