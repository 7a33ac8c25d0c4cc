/*
 * Thin ViewModel base that receives a typed params value at construction.
 */
package com.miletec.apps.di

import androidx.lifecycle.ViewModel

open class TypedViewModel<T>(private val params: T) : ViewModel()
