/*
 * Type token naming HomeVasViewModel, so the container can resolve it by type.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.extraservices.HomeVasViewModel
import bs.TypeReference

class HomeVasViewModelToken : TypeReference<HomeVasViewModel>()
