/*
 * Empty subclass of n_2 whose only content is the Dispatcher type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import app.dispatch.Dispatcher

class ServicesHubServiceToken : n_2<Dispatcher>()
