/*
 * Singleton whose superType holds EditRemoteConfigDataViewModel as the type argument for the
 * factory's token.
 */
package com.miletec.apps.ui.navigation

import bs.TypeReference

import com.miletec.apps.ui.ralsarex.remoteconfig.EditRemoteConfigDataViewModel

internal object EditRemoteConfigDataViewModelTypeReference : TypeReference<EditRemoteConfigDataViewModel>()
