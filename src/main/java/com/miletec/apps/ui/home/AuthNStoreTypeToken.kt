package com.miletec.apps.ui.home

import com.miletec.apps.domain.authn.AuthNStore

import lq.n_2

/**
 * Same type argument as JalsaRelAuthNStoreTypeToken; only the class differs.
 */
class AuthNStoreTypeToken : n_2<AuthNStore>()
