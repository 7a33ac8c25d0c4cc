/*
 * Dispatcher token that HomeDebtViewModelFactory instantiates for its second lookup.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher

import lq.n_2

class HomeDebtContextTypeToken : n_2<Dispatcher>()
