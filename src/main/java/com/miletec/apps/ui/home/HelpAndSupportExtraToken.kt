package com.miletec.apps.ui.home

import app.dispatch.i_2
import lq.n_2

/** Type token for the [i_2] resolved by [HelpAndSupportViewModelBinding]. */
class HelpAndSupportExtraToken : n_2<i_2>()
