/*
 * Captures UserStore for the third and last HomeLatestInvoiceViewModelFactory lookup.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import bs.TypeReference

internal class LatestInvoiceUserStoreToken : TypeReference<UserStore>()
