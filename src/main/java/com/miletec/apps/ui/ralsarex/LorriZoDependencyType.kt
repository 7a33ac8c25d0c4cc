package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import app.dispatch.Dispatcher

/**
 * lorriZoViewModel resolves its Dispatcher through this. Keep the argument matching the cast.
 */
class LorriZoDependencyType : TypeReference<Dispatcher>()
