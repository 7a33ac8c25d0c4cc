package com.miletec.apps.ui.home

import app.dispatch.Dispatcher
import lq.n_2

/** Type token for the [Dispatcher] resolved by [RatingViewModelBinding]. */
class RatingViewModelExtraToken : n_2<Dispatcher>()
