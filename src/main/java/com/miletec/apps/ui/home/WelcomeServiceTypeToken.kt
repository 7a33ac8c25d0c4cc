/*
 * Type token for Dispatcher, read by WelcomeViewModelFactory for its first dependency.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher
import lq.n_2

class WelcomeServiceTypeToken : n_2<Dispatcher>()
