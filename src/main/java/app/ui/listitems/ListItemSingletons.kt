/*
 * Builds a set of composable lambdas that draw sample list items with fixed texts and resources.
 * The sample builders (headerSample, listItemsSample, twoLinesSample, threeLinesSample and
 * switchSamples) each stack Heading4 captions over ListItems calls. The card properties hand one
 * of those builders to CardContainer as its content. All but the two empty lambdas are getters, so
 * each read creates a fresh lambda instead of returning a stored one. callIcon and
 * invoiceDownloadIcon are not drawn on their own; they are passed into list items as slot content.
 */
package app.ui.listitems

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.placeholders.withPlaceholder
import app.text.AppColors
import app.ui.cards.CardContainer
import app.ui.components.AppIcon
import app.ui.components.AppImage
import app.ui.components.Heading4
import es.joimobile.mijoimobile.R
import java.math.BigDecimal
import k1.e0_2

/**
 * Being an object, its members are reached as ListItemSingletons.name with no instance, and
 * internal keeps them visible only inside this module.
 */
internal object ListItemSingletons {
    /**
     * Stored no-op lambda that ignores its Modifier, for a slot that needs content but should draw
     * nothing; unlike the getter members, every read returns this same instance.
     */
    val placeholderItem: @Composable (Modifier) -> Unit = {}

    /**
     * The parameterless counterpart: an empty slot that emits nothing.
     */
    val emptyContent: @Composable () -> Unit = {}

    /**
     * Wraps threeLinesSample, not headerSample, in a card; threeLinesSample is itself a getter, so
     * a new inner lambda is built whenever this one runs.
     */
    val headerListItem: @Composable () -> Unit
        get() = {
            CardContainer(
                content = threeLinesSample
            )
        }

    /**
     * The 16 dp padding sits inside whatever container receives this lambda, and spacedBy(8.dp)
     * adds 8 dp only between children, never before the first or after the last.
     */
    val headerSample: @Composable () -> Unit
        get() = {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Heading4(text = "Header")
                ListItems.singleLineHeaderListItem(
                    titleContent = "Tus Líneas",
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    /**
     * Puts headerSample inside CardContainer; no icon is passed anywhere along this chain.
     */
    val emptyIconListItem: @Composable () -> Unit
        get() = {
            CardContainer(
                content = headerSample
            )
        }

    /**
     * LazyItemScope receiver lets this be passed as the body of a lazy list item; it emits the
     * header and then a full-width divider under it, coloured from AppColors.palette.divider.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit
        get() = {
            ListItems.singleLineHeaderListItem(titleContent = "Tus Líneas", modifier = Modifier.fillMaxWidth())
            Divider(modifier = Modifier.fillMaxWidth(), color = AppColors.palette.divider)
        }

    /**
     * Seven switch rows stacked with no padding or spacing, unlike the other samples; each title
     * spells out the state its arguments produce, so the flags and the text must change together.
     */
    val switchSamples: @Composable () -> Unit
        get() = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Passes only the two titles, so every flag comes from the defaults of
                // listSettingSwitch.
                ListItems.listSettingSwitch(
                    titleContent = "Normal state / Enabled / Off",
                    titleLinkContent = "List Setting Switch / Normal state / Enabled / Off"
                )
                ListItems.listSettingSwitch(
                    titleContent = "Normal state / Enabled / On",
                    titleLinkContent = "List Setting Switch / Normal state / Enabled / On",
                    isChecked = true
                )
                // checkedAlpha = true together with isChecked = true is the combination labelled
                // In Progress.
                ListItems.listSettingSwitch(
                    titleContent = "Normal state / Enabled / In Progress / On",
                    titleLinkContent = "List Setting Switch / Normal state / Enabled / In Progress / On",
                    isChecked = true,
                    checkedAlpha = true
                )
                // linkContent adds the link text; this row and the next differ only in isChecked.
                ListItems.listSettingSwitch(
                    titleContent = "Normal state / Enabled / With Link / Off",
                    titleLinkContent = "List Setting Switch / Normal state / Enabled / With Link / Off",
                    linkContent = "Link"
                )
                ListItems.listSettingSwitch(
                    titleContent = "Normal state / Enabled / With Link / On",
                    titleLinkContent = "List Setting Switch / Normal state / Enabled / With Link / On",
                    linkContent = "Link",
                    isChecked = true
                )

                // Both disabled rows set isEnabled = false; the second also sets isChecked to show
                // the on state.
                ListItems.listSettingSwitch(
                    titleContent = "Normal state / Disabled / Off",
                    titleLinkContent = "List Setting Switch / Normal state / Disabled / Off",
                    isEnabled = false
                )
                ListItems.listSettingSwitch(
                    titleContent = "Normal state / Disabled / On",
                    titleLinkContent = "List Setting Switch / Normal state / Disabled / On",
                    isEnabled = false,
                    isChecked = true
                )
            }
        }

    /**
     * Four captioned single-line variants: the first takes an image resource, the next two icon
     * resources, and the arrow item gets no icon at all.
     */
    val listItemsSample: @Composable () -> Unit
        get() = {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Heading4(text = "Single Line Image List Item")
                ListItems.singleLineImageListItem(
                    iconRes = R.drawable.img_tv,
                    titleContent = "Energia",
                    modifier = Modifier.fillMaxWidth()
                )
                Heading4(text = "Single Line List Item")
                ListItems.singleLineListItem(
                    iconRes = R.drawable.ic_reload,
                    titleContent = "En estos momentos no podemos mostrar el consumo de la línea",
                    modifier = Modifier.fillMaxWidth()
                )
                Heading4(text = "One Line Icon List Item")
                ListItems.oneLineIconListItem(
                    iconRes = R.drawable.ic_customer_info, titleContent = "Datos del titular",
                    modifier = Modifier.fillMaxWidth()
                )
                Heading4(text = "One Line Arrow List Item")
                ListItems.oneLineArrowListItem(
                    titleContent = "Roaming",
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }

    /**
     * Card around listItemsSample.
     */
    val iconListItem: @Composable () -> Unit
        get() = {
            CardContainer(
                content = listItemsSample
            )
        }

    /**
     * Sized at 40 dp, with withPlaceholder() chained after the size; used below as the
     * prefixContent slot of the call row, and contentDescription is null.
     */
    val callIcon: @Composable () -> Unit
        get() = {
            AppImage(
                R.drawable.img_call,
                contentDescription = null,
                modifier = Modifier.size(40.dp).withPlaceholder(),
            )
        }

    /**
     * The Modifier comes from the caller instead of being built here, so the hosting list item
     * decides size and placement; the tint is read from e0_2.b.h() each time it composes.
     */
    val invoiceDownloadIcon: @Composable (Modifier) -> Unit
        get() = { modifier ->
            AppIcon(
                iconRes = R.drawable.img_invoice_download,
                contentDescription = null,
                modifier = modifier,
                tint = e0_2.b.h()
            )
        }

    val twoLinesSample: @Composable () -> Unit
        get() = {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Heading4(text = "Two Lines Image List Item - Center")
                // Uses the default alignment of twoLinesIconImageListItem; the next call repeats
                // the same data with Alignment.Top so the Center and Top captions can be compared.
                ListItems.twoLinesIconImageListItem(
                    imageRes = R.drawable.img_tv,
                    titleContent = "Móviles y más",
                    subtitleContent = "Dispositivos al mejor precio, solo por ser de Nubira",
                    modifier = Modifier.fillMaxWidth()
                )
                Heading4(text = "Two Lines Image List Item - Top")
                ListItems.twoLinesIconImageListItem(
                    alignment = Alignment.Top,
                    imageRes = R.drawable.img_tv,
                    titleContent = "Móviles y más",
                    subtitleContent = "Dispositivos al mejor precio, solo por ser de Nubira",
                    modifier = Modifier.fillMaxWidth()
                )
                Heading4(text = "Two Lines Quantity Item")
                // BigDecimal(15.75) uses the Double constructor, which keeps the exact binary
                // value; 15.75 is 15 + 1/2 + 1/4, so it is exact, and the smallest scale that
                // holds it is 2.
                ListItems.twoLinesQuantityListItem(
                    iconRes = R.drawable.img_balance,
                    primaryContent = "Saldo actual",
                    quantityContent = BigDecimal(15.75),
                    modifier = Modifier.fillMaxWidth()
                )
                Heading4(text = "Two Lines Quantity Item with Extra")
                // Same amount plus extraContent; through the same rule BigDecimal(5.0) comes out
                // as 5 with scale 0.
                ListItems.twoLinesQuantityListItem(
                    iconRes = R.drawable.img_balance,
                    primaryContent = "Saldo actual",
                    quantityContent = BigDecimal(15.75),
                    extraContent = BigDecimal(5.0),
                    modifier = Modifier.fillMaxWidth()
                )
                Heading4(text = "Two Lines Image and Quantity List Item")
                // Here the amount is a String that is already formatted, with a comma decimal and
                // a euro sign, not a BigDecimal; callIcon fills the leading slot.
                ListItems.twoLinesImageAndQuantityListItem(
                    prefixContent = callIcon,
                    primaryContent = "Johnny Lawrence",
                    secondaryContent = "19:20 - 3min 14s",
                    quantityContent = "0,69 €",
                    modifier = Modifier.fillMaxWidth()
                )
                Heading4(text = "Two Lines Quantity Item with low balance")
                // Identical to the with-extra row except for quantityEmphasized = true, the only
                // difference behind the low balance caption.
                ListItems.twoLinesQuantityListItem(
                    iconRes = R.drawable.img_balance,
                    primaryContent = "Saldo actual",
                    quantityContent = BigDecimal(15.75),
                    extraContent = BigDecimal(5.0),
                    modifier = Modifier.fillMaxWidth(),
                    quantityEmphasized = true
                )
                Heading4(text = "Two Lines Trail Image List Item")
                // invoiceDownloadIcon is passed as a function, not invoked, so the item supplies
                // its Modifier; BigDecimal(69) uses the Int constructor and has scale 0.
                ListItems.twoLinesTrailImageListItem(
                    iconContent = invoiceDownloadIcon,
                    primaryContent = "Abril 2022",
                    quantityContent = BigDecimal(69),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }

    /**
     * Card around twoLinesSample.
     */
    val groupedListItem: @Composable () -> Unit
        get() = {
            CardContainer(
                content = twoLinesSample
            )
        }

    /**
     * Three-line variants; of the two threeLinesTextListItem calls, only the first passes
     * tertiaryContent, so that argument is optional.
     */
    val threeLinesSample: @Composable () -> Unit
        get() = {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Heading4(text = "Three Line Icon Text Link List Item")
                ListItems.threeLineIconTextLinkListItem(
                    iconRes = R.drawable.ic_bottom_nav_account,
                    primaryContent = "Usuario",
                    secondaryContent = "612345678",
                    tertiaryContent = "Cambiar contraseña",
                    modifier = Modifier.fillMaxWidth()
                )
                Heading4(text = "Three Line Icon Text without Link List Item")
                ListItems.threeLinesTextListItem(
                    primaryContent = "Usuario",
                    secondaryContent = "612345678",
                    tertiaryContent = "NIF: 31456574H",
                    modifier = Modifier.fillMaxWidth()
                )
                Heading4(text = "Three Lines Text List Item")
                // With tertiaryContent left out, the third line relies on the default in
                // threeLinesTextListItem.
                ListItems.threeLinesTextListItem(
                    primaryContent = "List item title",
                    secondaryContent = "Sed sed various ipsum. Aenean aliquet, tellus nec commodo vestibum",
                    modifier = Modifier.fillMaxWidth()
                )
                Heading4(text = "Three Lines Text Link List Item")
                // The link text travels through linkContent here rather than through
                // tertiaryContent.
                ListItems.threeLinesLinkTextListItem(
                    primaryContent = "List item title",
                    secondaryContent = "Sed sed various ipsum. Aenean aliquet, tellus nec commodo vestibum",
                    linkContent = "List item link",
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
}
