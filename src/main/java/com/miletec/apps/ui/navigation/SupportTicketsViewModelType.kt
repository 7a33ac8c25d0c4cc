/*
 * Parameterizes n_2 with SupportTicketsViewModel; SupportTicketsViewModelFactory reads its
 * superType.
 */
package com.miletec.apps.ui.navigation

import bs.n_2

import com.miletec.apps.ui.ralsarex.helpandsupport.tickets.SupportTicketsViewModel

class SupportTicketsViewModelType : n_2<SupportTicketsViewModel>()
