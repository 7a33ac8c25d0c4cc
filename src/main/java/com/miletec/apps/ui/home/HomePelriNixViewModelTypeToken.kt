package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.tariffs.stc.PelriNixViewModel

import lq.n_2

/**
 * Same type argument as PelriNixViewModelTypeToken; only the class differs.
 */
class HomePelriNixViewModelTypeToken : n_2<PelriNixViewModel>()
