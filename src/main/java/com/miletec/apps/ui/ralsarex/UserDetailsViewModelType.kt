/*
 * Records UserDetailsViewModel as the generic superclass argument, visible to runtime reflection.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.userdetails.UserDetailsViewModel

class UserDetailsViewModelType : TypeReference<UserDetailsViewModel>()
