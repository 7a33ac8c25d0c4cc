/*
 * Pins RecentActivityViewModel as the TypeReference argument whose superType its factory reads.
 */
package com.miletec.apps.ui.navigation

import bs.TypeReference

import com.miletec.apps.ui.ralsarex.plans.recentactivity.RecentActivityViewModel

class RecentActivityViewModelType : TypeReference<RecentActivityViewModel>()
