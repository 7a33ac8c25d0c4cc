/*
 * RecentActivityViewModelBinding reads this token's superType for its first dependency, the
 * Dispatcher.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import app.dispatch.Dispatcher

public class RecentActivityDependencyToken : TypeReference<Dispatcher>()
