package com.miletec.apps.ui.navigation

import bs.n_2

import com.miletec.apps.ui.ralsarex.tariffs.melvivan.MelvivanViewModel

/**
 * Keep MelvivanViewModel as the type argument, because the factory casts to that class.
 */
class HomeGraph14ViewModelType : n_2<MelvivanViewModel>()
