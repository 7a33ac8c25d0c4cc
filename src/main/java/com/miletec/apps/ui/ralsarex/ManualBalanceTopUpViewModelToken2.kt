/*
 * A second TypeReference subclass for ManualBalanceTopUpViewModel, as a class separate from
 * ManualBalanceTopUpViewModelToken.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.home.prepaid.manual.ManualBalanceTopUpViewModel

public class ManualBalanceTopUpViewModelToken2 : TypeReference<ManualBalanceTopUpViewModel>()
