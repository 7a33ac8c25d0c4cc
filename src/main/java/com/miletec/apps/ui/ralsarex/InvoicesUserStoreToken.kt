/*
 * Memberless token; InvoicesViewModelFactory reads its superType to resolve the UserStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.user.UserStore

public class InvoicesUserStoreToken : n_2<UserStore>()
