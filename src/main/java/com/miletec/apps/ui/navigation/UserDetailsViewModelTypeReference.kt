/*
 * A subclass that fixes UserDetailsViewModel as its generic argument, so superType can supply that
 * type.
 */
package com.miletec.apps.ui.navigation

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.userdetails.UserDetailsViewModel

class UserDetailsViewModelTypeReference : TypeReference<UserDetailsViewModel>()
