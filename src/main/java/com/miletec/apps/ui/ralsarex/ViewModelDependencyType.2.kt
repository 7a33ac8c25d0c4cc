package com.miletec.apps.ui.ralsarex

import bs.n_2
import app.dispatch.Dispatcher

/**
 * Empty subclass, so the Dispatcher type argument is kept in the class's generic supertype at
 * runtime.
 */
public class ViewModelDependencyType : n_2<Dispatcher>()
