/*
 * Singleton whose superType carries AboutUsViewModel as the type argument the factory needs.
 */
package com.miletec.apps.ui.navigation

import bs.TypeReference

import com.miletec.apps.ui.ralsarex.aboutus.AboutUsViewModel

internal object AboutUsViewModelTypeReference : TypeReference<AboutUsViewModel>()
