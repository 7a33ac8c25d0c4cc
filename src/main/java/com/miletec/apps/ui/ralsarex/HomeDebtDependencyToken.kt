/*
 * HomeDebtViewModelBinding reads this token's superType to look up the Dispatcher.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import app.dispatch.Dispatcher

public class HomeDebtDependencyToken : TypeReference<Dispatcher>()
