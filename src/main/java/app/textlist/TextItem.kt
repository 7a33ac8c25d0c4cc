/*
 * Holds one line of text shown by the text list adapter.
 */
package app.textlist

open class TextItem(val text: String)
