package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import app.dispatch.Dispatcher

/**
 * Captures Dispatcher, the same type argument as GaltaRexDependencyToken.
 */
class HomeDependencyToken : TypeReference<Dispatcher>()
