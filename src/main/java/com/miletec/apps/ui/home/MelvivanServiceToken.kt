package com.miletec.apps.ui.home

import app.dispatch.Dispatcher
import lq.n_2

/**
 * Its Dispatcher argument must match MelvivanBinding's cast and class literal.
 */
class MelvivanServiceToken : n_2<Dispatcher>()
