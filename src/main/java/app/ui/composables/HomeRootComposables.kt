/*
 * Builds the home root's contract card as nested composable slots. lambda4 shows lambda3 in a
 * loading state. lambda3 puts lambda2 inside a full-size BaseHomeContainer. lambda2 wraps lambda1
 * in a card padded by 16 dp. lambda1 draws a two-line list item with the contract image. Each
 * lambda takes the next one as its content.
 */
package app.ui.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.alert.BaseHomeContainer
import app.placeholders.withBooleanLoadingState
import app.ui.cards.CardContainer
import app.ui.listitems.TwoLinesImageListItem
import com.miletec.apps.ui.ralsarex.home.HomeRootViewData
import es.joimobile.mijoimobile.R

object HomeRootComposables {

    /**
     * No click handler is passed, so this item is given no tap action.
     */
    val lambda1: @Composable () -> Unit = {
        TwoLinesImageListItem(
            modifier = Modifier.fillMaxWidth(),
            icon = R.drawable.img_contract,
            text = "*********************",
            subText = "*********************",
            onClick = null)
    }

    /**
     * The ColumnScope receiver lets this lambda be passed as BaseHomeContainer's content.
     */
    val lambda2: @Composable ColumnScope.() -> Unit = {
        CardContainer(modifier = Modifier.padding(16.dp), content = lambda1)
    }

    val lambda3: @Composable () -> Unit = {
        BaseHomeContainer(modifier = Modifier.fillMaxSize(), content = lambda2)
    }

    // The view data is not read; the contract card is shown in its loading state.
    val lambda4: @Composable (HomeRootViewData) -> Unit = { _ ->
        withBooleanLoadingState(
            isLoading = true,
            content = lambda3
        )
    }
}
