package com.miletec.apps.ui.ralsarex

import bs.TypeReference

import com.miletec.apps.ui.ralsarex.lorrizo.WebViewLorriZoViewModel

/**
 * Subclassing records WebViewLorriZoViewModel as the type argument, surviving erasure.
 */
class WebViewLorriZoViewModelArgTypeToken : TypeReference<WebViewLorriZoViewModel>()
