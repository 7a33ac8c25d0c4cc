package com.miletec.apps.ui.navigation

import typetoken.TypeReference

/**
 * Generic type reference for EntertainmentViewModel to work around type erasure.
 */
class EntertainmentViewModelTypeReference : TypeReference<com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentViewModel>()
