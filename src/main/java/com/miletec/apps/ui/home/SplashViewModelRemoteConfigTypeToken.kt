/*
 * Fixes RemoteConfigStore as generic argument; read by SplashViewModelBinding for lookup.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore

import lq.n_2

internal class SplashViewModelRemoteConfigTypeToken : n_2<RemoteConfigStore>()
