/*
 * Singleton whose superType holds HelpAndSupportViewModel as the type argument for the factory's
 * token.
 */
package com.miletec.apps.ui.navigation

import bs.TypeReference

import com.miletec.apps.ui.ralsarex.helpandsupport.HelpAndSupportViewModel

internal object HelpAndSupportViewModelTypeReference : TypeReference<HelpAndSupportViewModel>()
