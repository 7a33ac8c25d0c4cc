/*
 * Pins PlansViewModel as the TypeReference argument whose superType PlansViewModelFactory reads.
 */
package com.miletec.apps.ui.navigation

import bs.TypeReference

import com.miletec.apps.ui.ralsarex.plans.PlansViewModel

class PlansViewModelType : TypeReference<PlansViewModel>()
