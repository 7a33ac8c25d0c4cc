package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import app.dispatch.Dispatcher

/**
 * lorriZoRootViewModel reads this. Keep the argument Dispatcher so it matches that factory's
 * cast.
 */
class RalsaRexServiceToken : TypeReference<Dispatcher>()
