/*
 * Gathers the list's composable slot lambdas as properties, each passing its arguments unchanged
 * to one render object in this package. Slots that take a ColumnScope receive it as a plain first
 * argument. The item slots take an index and a pair of strings, while slotThree and slotFour take
 * any nullable item and render nothing.
 */
package app.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object ExpandableListSingletons {
  /**
   * Each custom getter evaluates its lambda expression again on every read, because no backing
   * field stores it.
   */
  val contentOne: @Composable (ColumnScope) -> Unit
    get() = { EmptyContentOne.render(it) }
  val contentTwo: @Composable (ColumnScope) -> Unit
    get() = { EmptyContentTwo.render(it) }
  val slotThree: @Composable (Int, Any?) -> Unit
    get() = { index, item -> EmptySlotThree.render(index, item) }
  val slotFour: @Composable (Int, Any?) -> Unit
    get() = { index, item -> EmptySlotFour.render(index, item) }
  val contentFive: @Composable () -> Unit
    get() = { EmptyContentFive.render() }
  val header: @Composable (ColumnScope) -> Unit
    get() = { HeaderContent.render(it) }
  val itemFirst: @Composable (Int, Pair<String, String>) -> Unit
    get() = { index, item -> ItemFirstText.render(index, item) }
  val itemSecond: @Composable (Int, Pair<String, String>) -> Unit
    get() = { index, item -> ItemSecondText.render(index, item) }
  val divider: @Composable () -> Unit
    get() = { DividerContent.render() }
  val footer: @Composable (ColumnScope) -> Unit
    get() = { FooterContent.render(it) }
}
