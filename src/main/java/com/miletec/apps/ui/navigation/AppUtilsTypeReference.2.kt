package com.miletec.apps.ui.navigation

import com.miletec.apps.ui.utils.AppUtils

import bs.TypeReference

/**
 * The subclass keeps AppUtils as a generic supertype, so Kodein can read the full type.
 */
class AppUtilsTypeReference : TypeReference<AppUtils>()
