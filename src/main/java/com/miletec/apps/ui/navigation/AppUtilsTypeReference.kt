/*
 * Pins AppUtils as the type argument of a TypeReference subclass.
 */
package com.miletec.apps.ui.navigation

import bs.TypeReference

import com.miletec.apps.ui.utils.AppUtils

class AppUtilsTypeReference : TypeReference<AppUtils>()
