package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.jalsarel.JalsaRelViewModel
import lq.n_2

/** Type token for [JalsaRelViewModel]. */
class JalsaRelViewModelAltToken : n_2<JalsaRelViewModel>()
