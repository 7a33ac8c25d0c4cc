/*
 * RemoteConfigStore token, the second lookup in HomeOffersViewModelFactory.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore

import lq.n_2

class HomeOffersRemoteConfigStoreTypeToken : n_2<RemoteConfigStore>()
