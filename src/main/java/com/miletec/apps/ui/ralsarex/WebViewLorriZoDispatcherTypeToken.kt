package com.miletec.apps.ui.ralsarex

import bs.n_2
import app.dispatch.Dispatcher

/**
 * Type key read by WebViewLorriZoFactory to resolve its Dispatcher.
 */
class WebViewLorriZoDispatcherTypeToken : n_2<Dispatcher>()
