/*
 * Dispatcher token that PromotionsViewModelFactory instantiates for its second lookup.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher

import lq.n_2

class PromotionsContextTypeToken : n_2<Dispatcher>()
