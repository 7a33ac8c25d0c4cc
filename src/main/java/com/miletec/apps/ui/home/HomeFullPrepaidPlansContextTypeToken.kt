/*
 * Dispatcher token used second by HomeFullPrepaidPlansViewModelFactory's lookups.
 */
package com.miletec.apps.ui.home

import app.dispatch.Dispatcher

import lq.n_2

class HomeFullPrepaidPlansContextTypeToken : n_2<Dispatcher>()
