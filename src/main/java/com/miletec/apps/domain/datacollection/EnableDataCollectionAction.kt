/*
 * Action holding the consent flags that the store passes to the contract's initialize in this
 * order.
 */
package com.miletec.apps.domain.datacollection

import mini.Action

@Action
data class EnableDataCollectionAction(
    val remoteDataCollectionEnabled: Boolean,
    val localDataCollectionEnabled: Boolean,
    val dataCollectionNotificationEnabled: Boolean,
    val tosAccepted: Boolean
)
