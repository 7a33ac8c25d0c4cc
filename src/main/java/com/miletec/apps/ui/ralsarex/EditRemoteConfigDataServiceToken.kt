/*
 * Carries Dispatcher in its supertype; EditRemoteConfigDataViewModelFactory resolves through it.
 */
package com.miletec.apps.ui.ralsarex

import app.dispatch.Dispatcher
import bs.n_2

class EditRemoteConfigDataServiceToken : n_2<Dispatcher>()
