/*
 * Subclass so superType reports UserDetailsViewModel despite JVM generic erasure.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.userdetails.UserDetailsViewModel
import bs.TypeReference

internal class UserDetailsViewModelToken : TypeReference<UserDetailsViewModel>()
