/*
 * HomeFullPrepaidPlansViewModelBinding reads this token's superType for its second dependency, the
 * Dispatcher.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import app.dispatch.Dispatcher

public class HomeFullPrepaidDependencyToken : TypeReference<Dispatcher>()
