/*
 * Supplies the tab list's size as a zero-argument function, read on each call.
 */
package lorrizo

class ListSizeProvider(private val list: List<LorriZoTab>) : () -> Int {
    override fun invoke() = list.size
}
