/*
 * Carries Dispatcher; SupportTicketsViewModelFactory resolves its dispatcher through this token.
 */
package com.miletec.apps.ui.ralsarex

import app.dispatch.Dispatcher
import bs.n_2

class SupportTicketsServiceToken : n_2<Dispatcher>()
