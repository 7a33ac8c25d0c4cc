package com.miletec.apps.ui.home

import app.dispatch.Dispatcher
import lq.n_2

/** Type token for the [Dispatcher] resolved by [UserDetailsViewModelBinding]. */
class UserDetailsViewModelExtraToken : n_2<Dispatcher>()
