/*
 * Subclass that keeps EditRemoteConfigDataViewModel's type available as a runtime type token.
 */
package com.miletec.apps.ui.ralsarex

import com.miletec.apps.ui.ralsarex.remoteconfig.EditRemoteConfigDataViewModel
import bs.TypeReference

internal class EditRemoteConfigDataViewModelTypeToken : TypeReference<EditRemoteConfigDataViewModel>()
