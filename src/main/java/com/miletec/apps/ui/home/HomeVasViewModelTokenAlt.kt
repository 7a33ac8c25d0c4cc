package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.extraservices.HomeVasViewModel
import org.kodein.type.TypeReference

/**
 * Same type argument as HomeVasViewModelToken, so both give equal superType values.
 */
class HomeVasViewModelTokenAlt : TypeReference<HomeVasViewModel>()
