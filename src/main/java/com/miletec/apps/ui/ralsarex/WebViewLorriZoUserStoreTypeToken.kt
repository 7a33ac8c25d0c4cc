package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.user.UserStore

/**
 * Type key read by WebViewLorriZoFactory to resolve its UserStore.
 */
class WebViewLorriZoUserStoreTypeToken : n_2<UserStore>()
