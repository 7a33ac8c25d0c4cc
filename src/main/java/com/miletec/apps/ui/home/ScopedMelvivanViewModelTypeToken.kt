package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.tariffs.melvivan.MelvivanViewModel

import lq.n_2

/**
 * Same type argument as MelvivanViewModelTypeToken; only the class differs.
 */
class ScopedMelvivanViewModelTypeToken : n_2<MelvivanViewModel>()
