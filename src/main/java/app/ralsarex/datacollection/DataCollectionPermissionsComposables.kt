/*
 * Holds two ready-made lambdas that render the permissions dialog body, one filling all available
 * space and one filling only the width with MaterialDialogScope as receiver, which the request
 * dialog uses as its content.
 */
package app.ralsarex.datacollection

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.dialogs.MaterialDialogScope

object DataCollectionPermissionsComposables {

    val permissionsDialogContentLambda: @Composable () -> Unit = {
        DataCollectionPermissionsRequestDialogContent(Modifier.fillMaxSize())
    }

    val permissionsDialogLambda: @Composable MaterialDialogScope.() -> Unit = {
        DataCollectionPermissionsRequestDialogContent(Modifier.fillMaxWidth())
    }
}
