/*
 * AuthNStore token; AuthNStoreTypeToken declares the same type argument in another class.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.authn.AuthNStore

import lq.n_2

class JalsaRelAuthNStoreTypeToken : n_2<AuthNStore>()
