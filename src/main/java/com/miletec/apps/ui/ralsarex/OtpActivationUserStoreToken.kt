/*
 * Empty subclass of n_2 with UserStore as its type argument, read by
 * OtpActivationViewModelProvider.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.user.UserStore

class OtpActivationUserStoreToken : n_2<UserStore>()
