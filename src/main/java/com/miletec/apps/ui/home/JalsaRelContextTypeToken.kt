package com.miletec.apps.ui.home

import app.dispatch.Dispatcher

import lq.n_2

/**
 * The type argument is Dispatcher; JalsaRelViewModelFactory requests it with this class.
 */
class JalsaRelContextTypeToken : n_2<Dispatcher>()
