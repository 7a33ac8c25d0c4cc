/*
 * Captures DataCollectionPermissionRequestViewModel as a generic type for container lookup by its
 * full type.
 */
package com.miletec.apps.ui.ralsarex

import com.miletec.apps.ui.ralsarex.datacollection.DataCollectionPermissionRequestViewModel
import types.TypeReference

class DataCollectionPermissionRequestViewModelTypeToken : TypeReference<DataCollectionPermissionRequestViewModel>()
