/*
 * Subclasses n_2 with Dispatcher fixed as the sole type argument.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher

import lq.n_2

class ContextTypeToken : n_2<Dispatcher>()
