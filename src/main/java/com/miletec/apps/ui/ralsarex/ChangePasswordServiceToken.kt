package com.miletec.apps.ui.ralsarex

import bs.n_2
import app.dispatch.Dispatcher

// Captures the generic type used to resolve Dispatcher from the DI container.
class ChangePasswordServiceToken : n_2<Dispatcher>()
