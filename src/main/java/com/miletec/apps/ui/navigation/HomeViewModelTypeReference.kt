/*
 * Pins the type that HomeViewModelFactory reads through superType as its lookup token.
 */
package com.miletec.apps.ui.navigation

import com.miletec.apps.ui.ralsarex.home.HomeViewModel

import bs.TypeReference

class HomeViewModelTypeReference : TypeReference<HomeViewModel>()
