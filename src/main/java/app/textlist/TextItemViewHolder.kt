/*
 * Looks up a row's TextView once by id, throwing if it is missing, and writes an item's text into
 * it on bind.
 */
package app.textlist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import es.joimobile.mijoimobile.R

class TextItemViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
    private val textView: TextView = rootView.findViewById<TextView>(R.id.textView_text)!!

    fun bind(item: TextItem) {
        textView.text = item.text
    }
}
