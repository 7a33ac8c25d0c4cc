/*
 * Action carrying data collection permissions info to store; when omitted, it defaults to a new
 * DataCollectionPermissionsInfo().
 */
package com.miletec.apps.domain.userpreferences

import app.preferences.DataCollectionPermissionsInfo
import mini.Action

@Action
data class MarkDataCollectionPermissionsAsRequestedAction(val dataCollectionPermissionsInfo: DataCollectionPermissionsInfo = DataCollectionPermissionsInfo())
