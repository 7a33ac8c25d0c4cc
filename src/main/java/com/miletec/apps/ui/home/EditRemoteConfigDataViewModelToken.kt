/*
 * Subclass so superType reports EditRemoteConfigDataViewModel despite JVM generic erasure of
 * arguments.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.remoteconfig.EditRemoteConfigDataViewModel
import bs.TypeReference

internal class EditRemoteConfigDataViewModelToken :
    TypeReference<EditRemoteConfigDataViewModel>()
