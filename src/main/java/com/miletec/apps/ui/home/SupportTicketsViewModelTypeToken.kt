/*
 * Subclass of n_2 whose generic argument is fixed to SupportTicketsViewModel.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.helpandsupport.tickets.SupportTicketsViewModel

import lq.n_2

internal class SupportTicketsViewModelTypeToken : n_2<SupportTicketsViewModel>()
