/*
 * Fixes AppPreferencesStore as generic argument; read by SplashViewModelBinding for lookup.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.userpreferences.AppPreferencesStore

import lq.n_2

internal class SplashViewModelPreferencesTypeToken : n_2<AppPreferencesStore>()
