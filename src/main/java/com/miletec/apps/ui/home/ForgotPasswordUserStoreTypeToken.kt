/*
 * UserStore token that ForgotPasswordViewModelFactory instantiates for its first lookup.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore

import lq.n_2

class ForgotPasswordUserStoreTypeToken : n_2<UserStore>()
