/*
 * PelriNixViewModelBinding reads this token's superType to look up the Dispatcher, its third
 * dependency.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import app.dispatch.Dispatcher

public class PelriNixDependencyToken : TypeReference<Dispatcher>()
