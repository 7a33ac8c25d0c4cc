package com.miletec.apps.ui.home

import lq.n_2

/** Type token for [String]. */
class StringToken : n_2<String>()
