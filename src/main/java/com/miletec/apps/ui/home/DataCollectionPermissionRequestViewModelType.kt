/*
 * Keeps DataCollectionPermissionRequestViewModel in its superclass signature, as a class separate
 * from DataCollectionPermissionRequestSecondaryViewModelType with the same argument.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.datacollection.DataCollectionPermissionRequestViewModel
import lq.n_2

class DataCollectionPermissionRequestViewModelType :
    n_2<DataCollectionPermissionRequestViewModel>()
