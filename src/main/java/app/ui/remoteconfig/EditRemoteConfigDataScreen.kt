/*
 * Shows a screen of switches that let a user override boolean remote config flags. The view-model
 * overload observes the view model's live data and passes the current resource to the stateless
 * overload. That overload wraps the content in a scaffold whose top bar navigates back. The
 * content unwraps the resource and builds one switch row per flag. Toggling a switch copies the
 * whole RemoteConfigData, replacing only that flag with a property marked user-edited. The copy
 * goes up through onDataChanged to setRemoteConfigData, and new state comes back through the live
 * data.
 */
package app.ui.remoteconfig

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.remoteconfig.RemoteConfigProperty
import app.text.SchemeColors
import app.ui.components.AppScaffold
import app.ui.components.ResourceContainer
import app.ui.components.SingleTextAppTopBar
import app.ui.listitems.ListSettingSwitch
import com.miletec.apps.domain.remoteconfig.RemoteConfigData
import com.miletec.apps.ui.ralsarex.remoteconfig.EditRemoteConfigDataViewData
import com.miletec.apps.ui.ralsarex.remoteconfig.EditRemoteConfigDataViewModel
import com.miletec.apps.ui.utils.trackViewModelLifecycle
import mini.Resource

/**
 * The field list is rebuilt on every recomposition, so each onCheckedChanged lambda copies the
 * remoteConfigData snapshot captured at that recomposition. Two toggles that both land before a
 * recomposition would each start from the same old snapshot.
 */
@Composable
internal fun EditRemoteConfigDataContent(
    modifier: Modifier = Modifier,
    resource: Resource<EditRemoteConfigDataViewData>,
    onDataChanged: (RemoteConfigData) -> Unit = {}
) {
    // The field list and the column are built only inside the lambda that ResourceContainer calls
    // with the loaded view data.
    ResourceContainer(
        resource = resource,
    ) { data ->
        val items = listOf(
            EditRemoteConfigDataField(
                title = "showJalsaRel",
                description = "Enables the Internet section in the Products screen (if the user has an Internet product)",
                property = data.remoteConfigData.showJalsaRel,
                onCheckedChanged = {
                    onDataChanged.invoke(
                        data.remoteConfigData.copy(
                            showJalsaRel = RemoteConfigProperty(
                                value = it,
                                isUserEdited = true
                            )
                        )
                    )
                }
            ),
            EditRemoteConfigDataField(
                title = "showSupportMessaging",
                description = "Enables the support messaging section in the Help and Support screen (if the user logged in with an e-mail or a main mobile number)",
                property = data.remoteConfigData.showSupportMessaging,
                onCheckedChanged = {
                    onDataChanged.invoke(
                        data.remoteConfigData.copy(
                            showSupportMessaging = RemoteConfigProperty(
                                value = it,
                                isUserEdited = true
                            )
                        )
                    )
                }
            ),
            EditRemoteConfigDataField(
                title = "showTopUp",
                description = "Enables the top up feature in the app (if the brand has proper secrets set-up and the user has prepaid products)",
                property = data.remoteConfigData.showTopUp,
                onCheckedChanged = {
                    onDataChanged.invoke(
                        data.remoteConfigData.copy(
                            showTopUp = RemoteConfigProperty(
                                value = it,
                                isUserEdited = true
                            )
                        )
                    )
                }
            ),
            EditRemoteConfigDataField(
                title = "showLorriZo",
                description = "Enables the device deals feature (if the user is eligible)",
                property = data.remoteConfigData.showLorriZo,
                onCheckedChanged = {
                    onDataChanged.invoke(
                        data.remoteConfigData.copy(
                            showLorriZo = RemoteConfigProperty(
                                value = it,
                                isUserEdited = true
                            )
                        )
                    )
                }
            ),
            EditRemoteConfigDataField(
                title = "showNetflix",
                description = "Enables Netflix features (if current user is allowed to access Netflix features)",
                property = data.remoteConfigData.showNetflix,
                onCheckedChanged = {
                    onDataChanged.invoke(
                        data.remoteConfigData.copy(
                            showNetflix = RemoteConfigProperty(
                                value = it,
                                isUserEdited = true
                            )
                        )
                    )
                }
            )
        )
        // The caller's modifier is applied to the column only. Each switch row starts from a fresh
        // Modifier with 16dp padding.
        LazyColumn(
            modifier = modifier
        ) {
            // The warning sits in its own item ahead of the indexed rows, so itemsIndexed still
            // counts from 0 at the first flag and the divider rule below is not shifted.
            item {
                EditRemoteConfigComposables.warningComposable(this)
            }
            // The title gains the suffix " - User edited" when isUserEdited is true, for example
            // "showTopUp - User edited". Every switch is enabled or disabled together by
            // data.isEditable. The checked state casts the property's value to Boolean, so every
            // listed property must hold a Boolean, or the cast throws.
            itemsIndexed(items = items) { index, item ->
                ListSettingSwitch(
                    modifier = Modifier
                        .padding(16.dp),
                    title = "${item.title}${if (item.property.isUserEdited) " - User edited" else ""}",
                    description = item.description,
                    enabled = data.isEditable,
                    checked = item.property.value as Boolean,
                    onCheckedChange = item.onCheckedChanged
                )
                // Dividers go only between rows. With five fields, dividers follow indices 0 to 3,
                // giving four in total, and none appears after the last row.
                if (index != items.lastIndex) Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = SchemeColors.overlayColor
                )
            }
        }
    }
}

/**
 * This overload connects the stateless screen to an EditRemoteConfigDataViewModel. It routes every
 * edit back into the view model.
 */
@Composable
fun EditRemoteConfigDataScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    viewModel: EditRemoteConfigDataViewModel,
    onBackClick: () -> Unit = {}
) {
    // This call runs on each composition of this overload, before the live data is read.
    viewModel.trackViewModelLifecycle()
    // observeAsState shows Resource.a() until the live data first emits. Each edited
    // RemoteConfigData copy is then handed to setRemoteConfigData.
    EditRemoteConfigDataScreen(
        modifier = modifier,
        scaffoldState = scaffoldState,
        resource = viewModel.liveData.observeAsState(initial = Resource.a()).value,
        onBackClick = onBackClick,
        onDataChanged = { data ->
            viewModel.setRemoteConfigData(data)
        }
    )
}

/**
 * This overload takes the resource and edit callback directly and holds no view model, so any
 * caller can supply the state.
 */
@Composable
fun EditRemoteConfigDataScreen(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    resource: Resource<EditRemoteConfigDataViewData>,
    onBackClick: () -> Unit = {},
    onDataChanged: (RemoteConfigData) -> Unit = {}
) {
    // The modifier is handed to the content, not to the scaffold, so it sizes or pads the list
    // inside the scaffold.
    AppScaffold(
        scaffoldState = scaffoldState,
        topBar = {
            SingleTextAppTopBar(
                title = "Edit Remote Config values",
                onNavigationClick = onBackClick
            )
        },
        content = {
            EditRemoteConfigDataContent(
                modifier = modifier,
                resource = resource,
                onDataChanged = onDataChanged
            )
        }
    )
}
