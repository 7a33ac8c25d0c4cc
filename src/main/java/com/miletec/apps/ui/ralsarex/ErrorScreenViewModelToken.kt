/*
 * Subclass of n_2 that fixes its type argument to ErrorScreenViewModel.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.error.ErrorScreenViewModel

internal class ErrorScreenViewModelToken : n_2<ErrorScreenViewModel>()
