/*
 * Fixes ErrorScreenViewModel as the generic superclass argument, readable by reflection at
 * runtime.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.error.ErrorScreenViewModel

class ErrorScreenViewModelType : TypeReference<ErrorScreenViewModel>()
