/*
 * Empty subclass of n_2 with AuthNStore as its type argument, read by OnboardingViewModelProvider.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.authn.AuthNStore

class OnboardingAuthNStoreToken : n_2<AuthNStore>()
