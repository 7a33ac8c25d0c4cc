/*
 * Subclass of n_2 whose generic argument is fixed to EditRemoteConfigDataViewModel.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.remoteconfig.EditRemoteConfigDataViewModel

import lq.n_2

internal class EditRemoteConfigDataViewModelTypeToken : n_2<EditRemoteConfigDataViewModel>()
