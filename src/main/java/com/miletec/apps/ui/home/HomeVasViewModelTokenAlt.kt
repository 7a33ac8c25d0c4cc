/*
 * A second type token naming HomeVasViewModel, separate from the first token class.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.extraservices.HomeVasViewModel
import bs.TypeReference

class HomeVasViewModelTokenAlt : TypeReference<HomeVasViewModel>()
