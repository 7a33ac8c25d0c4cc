/*
 * Empty n_2 subclass typed with AuthNStore; JalsaRelViewModelBinding reads its superType for the
 * first argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.authn.AuthNStore

class JalsaRelBindingAuthNStoreToken : n_2<AuthNStore>()
