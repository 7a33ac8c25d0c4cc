/*
 * Records DataCollectionPermissionRequestViewModel as the TypeReference type argument, which the
 * class's generic superclass signature keeps at runtime.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.ui.ralsarex.datacollection.DataCollectionPermissionRequestViewModel

public class DataCollectionPermissionRequestViewModelToken : TypeReference<DataCollectionPermissionRequestViewModel>()
