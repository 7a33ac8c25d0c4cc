/*
 * Separate class from HelpAndSupportViewModelToken, capturing the same HelpAndSupportViewModel
 * type.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.helpandsupport.HelpAndSupportViewModel
import bs.TypeReference

internal class HelpAndSupportViewModelToken2 : TypeReference<HelpAndSupportViewModel>()
