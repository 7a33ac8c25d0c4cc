/*
 * Keeps HomeRootViewModel as its generic superclass argument, recoverable by reflection.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.home.HomeRootViewModel

class HomeRootViewModelType : TypeReference<HomeRootViewModel>()
