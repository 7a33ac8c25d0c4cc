/*
 * Subclass so superType reports HelpAndSupportViewModel despite JVM generic erasure.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.helpandsupport.HelpAndSupportViewModel
import bs.TypeReference

internal class HelpAndSupportViewModelToken : TypeReference<HelpAndSupportViewModel>()
