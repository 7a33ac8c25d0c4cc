/*
 * Pins the view model type that the matching factory reads through superType.
 */
package com.miletec.apps.ui.navigation

import com.miletec.apps.ui.ralsarex.datacollection.DataCollectionPermissionRequestViewModel

import bs.TypeReference

class DataCollectionPermissionRequestViewModelTypeReference :
    TypeReference<DataCollectionPermissionRequestViewModel>()
