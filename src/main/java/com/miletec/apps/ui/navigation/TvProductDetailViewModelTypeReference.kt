package com.miletec.apps.ui.navigation

import typetoken.TypeReference

/**
 * Generic type reference for TvProductDetailViewModel to work around type erasure.
 */
class TvProductDetailViewModelTypeReference : TypeReference<com.miletec.apps.ui.ralsarex.products.tv.TvProductDetailViewModel>()
