/*
 * Builds a RecyclerView view holder for a given parent view group.
 */
package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface ViewHolderFactory<out VH : RecyclerView.ViewHolder> {
    fun createViewHolder(parent: ViewGroup): VH
}
