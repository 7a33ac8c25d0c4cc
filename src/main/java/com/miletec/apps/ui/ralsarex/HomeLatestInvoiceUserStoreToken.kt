/*
 * Empty n_2 subclass fixing UserStore; HomeLatestInvoiceViewModelBinding reads its superType.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.user.UserStore

class HomeLatestInvoiceUserStoreToken : n_2<UserStore>()
