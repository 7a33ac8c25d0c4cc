/*
 * Fixes AuthNStore as generic argument; SplashViewModelBinding reads its superType when resolving.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.authn.AuthNStore

import lq.n_2

internal class SplashViewModelAuthNStoreTypeToken : n_2<AuthNStore>()
