/*
 * Pins the type that HomeNetflixViewModelFactory reads through superType as its lookup token.
 */
package com.miletec.apps.ui.navigation

import com.miletec.apps.ui.ralsarex.home.netflix.HomeNetflixViewModel

import bs.TypeReference

class HomeNetflixViewModelTypeReference : TypeReference<HomeNetflixViewModel>()
