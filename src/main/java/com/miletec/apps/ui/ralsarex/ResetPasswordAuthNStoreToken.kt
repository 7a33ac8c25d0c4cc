/*
 * Memberless token; ResetPasswordViewModelFactory reads its superType to resolve the AuthNStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.authn.AuthNStore

public class ResetPasswordAuthNStoreToken : n_2<AuthNStore>()
