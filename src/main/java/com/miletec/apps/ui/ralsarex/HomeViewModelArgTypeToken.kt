/*
 * Keeps HomeViewModel as TypeReference's type argument, readable despite generic erasure.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference

import com.miletec.apps.ui.ralsarex.home.HomeViewModel

class HomeViewModelArgTypeToken : TypeReference<HomeViewModel>()
