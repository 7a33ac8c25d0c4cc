package com.miletec.apps.ui.navigation

import typetoken.TypeReference

/**
 * Generic type reference for JalsaRelViewModel to work around type erasure.
 */
class JalsaRelViewModelTypeReference : TypeReference<com.miletec.apps.ui.ralsarex.jalsarel.JalsaRelViewModel>()
