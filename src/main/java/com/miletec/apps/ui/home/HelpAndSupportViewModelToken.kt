package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.helpandsupport.HelpAndSupportViewModel
import org.kodein.type.TypeReference

/**
 * Captures HelpAndSupportViewModel; HelpAndSupportViewModelToken2 yields the same superType.
 */
internal class HelpAndSupportViewModelToken : TypeReference<HelpAndSupportViewModel>()
