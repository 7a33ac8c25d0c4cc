package com.miletec.apps.ui.navigation

import typetoken.TypeReference

/**
 * Generic type reference for LegacyTvProductDetailViewModel to work around type erasure.
 */
class LegacyTvProductDetailViewModelTypeReference : TypeReference<com.miletec.apps.ui.ralsarex.products.tv.LegacyTvProductDetailViewModel>()
