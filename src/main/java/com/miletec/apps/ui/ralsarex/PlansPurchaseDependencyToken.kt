/*
 * PlansPurchaseConfirmationViewModelBinding reads this token's superType for its fourth
 * dependency, the Dispatcher.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import app.dispatch.Dispatcher

public class PlansPurchaseDependencyToken : TypeReference<Dispatcher>()
