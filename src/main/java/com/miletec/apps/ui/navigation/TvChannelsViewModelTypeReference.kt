package com.miletec.apps.ui.navigation

import typetoken.TypeReference

/**
 * Generic type reference for TvChannelsViewModel to work around type erasure.
 */
class TvChannelsViewModelTypeReference : TypeReference<com.miletec.apps.ui.ralsarex.products.tv.TvChannelsViewModel>()
