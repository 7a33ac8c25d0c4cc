/*
 * Carries FinancedDeviceViewModel as the type argument of this TypeReference subclass.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.tariffs.soltalia.FinancedDeviceViewModel

public class FinancedDeviceViewModelToken2 : TypeReference<FinancedDeviceViewModel>()
