/*
 * Carries PermissionChecker in its supertype; the consumption factory resolves through it.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.utils.PermissionChecker

class ConsumptionResourceProviderToken : n_2<PermissionChecker>()
