/*
 * Empty subclass of n_2 whose type argument is Dispatcher, read by BonusViewModelProvider.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import app.dispatch.Dispatcher

class BonusServiceToken : n_2<Dispatcher>()
