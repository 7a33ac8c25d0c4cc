/*
 * Fixes HomeNetflixViewModel, the type that homeNetflixViewModel builds, as the superclass type
 * argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.home.netflix.HomeNetflixViewModel

class HomeNetflixViewModelType : TypeReference<HomeNetflixViewModel>()
