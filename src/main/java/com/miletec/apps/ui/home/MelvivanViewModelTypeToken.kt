package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.tariffs.melvivan.MelvivanViewModel

import lq.n_2

/**
 * Same type argument as ScopedMelvivanViewModelTypeToken; only the class differs.
 */
class MelvivanViewModelTypeToken : n_2<MelvivanViewModel>()
