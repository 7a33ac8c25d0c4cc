/*
 * Dispatcher token that ForgotPasswordViewModelFactory instantiates for its second lookup.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher

import lq.n_2

class ForgotPasswordContextTypeToken : n_2<Dispatcher>()
