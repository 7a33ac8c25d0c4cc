/*
 * Dispatcher token that HomeOffersViewModelFactory resolves first among its four lookups.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher

import lq.n_2

class HomeOffersContextTypeToken : n_2<Dispatcher>()
