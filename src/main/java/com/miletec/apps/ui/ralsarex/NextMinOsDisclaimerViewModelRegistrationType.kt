/*
 * Fixes NextMinOsDisclaimerViewModel, the type that nextMinOsDisclaimerViewModel returns, as the
 * superclass type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.nextminosdisclaimer.NextMinOsDisclaimerViewModel

class NextMinOsDisclaimerViewModelRegistrationType : TypeReference<NextMinOsDisclaimerViewModel>()
