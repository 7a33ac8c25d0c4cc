/*
 * Captures Dispatcher as its superclass type argument, which reflection can read at runtime.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import app.dispatch.Dispatcher

class ViewModelDependencyType : TypeReference<Dispatcher>()
