/*
 * Holds the title, description and boolean remote config property for one toggle row, plus the
 * callback for when it changes.
 */
package app.ui.remoteconfig

import app.remoteconfig.RemoteConfigProperty

data class EditRemoteConfigDataField(
    val title: String,
    val description: String,
    val property: RemoteConfigProperty<Boolean>,
    val onCheckedChanged: (Boolean) -> Unit,
)
