package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.tariffs.stc.PelriNixViewModel

import lq.n_2

/**
 * Same type argument as HomePelriNixViewModelTypeToken; only the class differs.
 */
class PelriNixViewModelTypeToken : n_2<PelriNixViewModel>()
