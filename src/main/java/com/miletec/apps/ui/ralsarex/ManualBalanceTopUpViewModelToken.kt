/*
 * Fixes ManualBalanceTopUpViewModel as the type argument of a named TypeReference subclass.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.home.prepaid.manual.ManualBalanceTopUpViewModel

public class ManualBalanceTopUpViewModelToken : TypeReference<ManualBalanceTopUpViewModel>()
