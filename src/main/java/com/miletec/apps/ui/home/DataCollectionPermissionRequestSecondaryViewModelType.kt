/*
 * An empty subclass whose generic superclass signature keeps
 * DataCollectionPermissionRequestViewModel at runtime.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.datacollection.DataCollectionPermissionRequestViewModel
import lq.n_2

class DataCollectionPermissionRequestSecondaryViewModelType :
    n_2<DataCollectionPermissionRequestViewModel>()
