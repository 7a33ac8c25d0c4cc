/*
 * UserStore token separate from the factory-specific UserStore token classes.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore

import lq.n_2

class UserStoreTypeToken : n_2<UserStore>()
