/*
 * Memberless token; ResetPasswordViewModelFactory reads its superType to resolve the Dispatcher.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import app.dispatch.Dispatcher

public class ResetPasswordFirstDependencyToken : n_2<Dispatcher>()
