/*
 * A subclass that pins HomeRootViewModel as its generic argument, read through superType by the
 * factory.
 */
package com.miletec.apps.ui.navigation

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.home.HomeRootViewModel

class HomeRootViewModelTypeReference : TypeReference<HomeRootViewModel>()
