/*
 * Holds the dialog's number list, selected index and check flag in Compose mutable state, so
 * composables that read them recompose when they change. The selected number is looked up from the
 * index on each read.
 */
package app.helpsupport

import androidx.compose.runtime.mutableStateOf
import ui.products.ProductDescription

class PhonePickerState(
    initialMobileNumbers: List<ProductDescription> = emptyList(),
    private val initialIndex: Int = 0,
    private val initialChecked: Boolean = false
) {
    private val numbers = mutableStateOf(initialMobileNumbers)
    private val selectedIndex = mutableStateOf(initialIndex)
    private val checked = mutableStateOf(initialChecked)

    val getNumbers: List<ProductDescription>
        get() = numbers.value

    val getSelectedIndex: Int
        get() = selectedIndex.value

    /**
     * getOrNull gives null for an out-of-range index, for example index 0 on an empty list.
     */
    val getSelectedNumber: ProductDescription?
        get() = getNumbers.getOrNull(getSelectedIndex)

    fun setNumbers(list: List<ProductDescription>) {
        numbers.value = list
    }

    fun setChecked(newChecked: Boolean) {
        checked.value = newChecked
    }

    fun setSelectedIndex(newIndex: Int) {
        selectedIndex.value = newIndex
    }

    /**
     * Restores only the index and check flag from the constructor values, leaving the list
     * unchanged.
     */
    fun reset() {
        setSelectedIndex(initialIndex)
        setChecked(initialChecked)
    }

    val isChecked: Boolean
        get() = checked.value
}
