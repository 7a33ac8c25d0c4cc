/*
 * Subclasses n_2 with UserDetailsViewModel fixed as its type argument.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.userdetails.UserDetailsViewModel

import lq.n_2

class UserDetailsViewModelTypeToken : n_2<UserDetailsViewModel>()
