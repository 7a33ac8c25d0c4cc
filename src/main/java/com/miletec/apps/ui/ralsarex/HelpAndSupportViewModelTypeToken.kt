/*
 * Captures HelpAndSupportViewModel as a generic type for container lookup.
 */
package com.miletec.apps.ui.ralsarex

import com.miletec.apps.ui.ralsarex.helpandsupport.HelpAndSupportViewModel
import types.TypeReference

class HelpAndSupportViewModelTypeToken : TypeReference<HelpAndSupportViewModel>()
