package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.authn.AuthNStore

/**
 * Type key read by WebViewLorriZoFactory to resolve its AuthNStore.
 */
class WebViewLorriZoAuthNStoreTypeToken : n_2<AuthNStore>()
