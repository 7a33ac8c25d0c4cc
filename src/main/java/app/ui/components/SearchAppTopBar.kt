package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import app.text.AppColors
import app.text.StrokeSpec

/**
 * A top bar that turns into a search field: while [state] is not searching, [topBar] is shown
 * (it offers the search, setting the state's isSearching); while searching, a field bound to the
 * state's input term with a back arrow ([onBackPressed]). Submitting the field from the keyboard
 * makes the typed term the active one and hands it to [onSearch]. [content] follows beneath.
 */
@Composable
fun SearchAppTopBar(
    onBackPressed: () -> Unit,
    state: MutableState<SearchBarState>,
    onSearch: (String) -> Unit,
    hint: @Composable () -> Unit = {},
    topBar: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Column {
        if (state.value.isSearching) {
            InsetAwareTopAppBar(
                title = {
                    TextField(
                        value = state.value.inputSearchTerm,
                        onValueChange = { term -> state.value = state.value.copy(inputSearchTerm = term) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("searchAppTopBarTextField"),
                        placeholder = hint,
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = {
                            state.value = state.value.copy(activeSearchTerm = state.value.inputSearchTerm)
                            onSearch(state.value.inputSearchTerm)
                        }),
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackPressed) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                actions = emptyList<ActionItem>(),
                containerColor = AppColors.palette.appBarBackground,
                style = StrokeSpec.emptyStroke,
            )
        } else {
            topBar()
        }
        content()
    }
}
