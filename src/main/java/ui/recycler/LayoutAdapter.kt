/*
 * Builds a view holder by inflating the subclass's layout into the parent and passing the view to
 * createHolder, so each item acts as its own ViewHolderFactory.
 */
package ui.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ViewHolderFactory

abstract class LayoutAdapter<VH : RecyclerView.ViewHolder> : AbstractItem<VH>(), ViewHolderFactory<VH> {
    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun createHolder(v: View): VH

    override fun createViewHolder(parent: ViewGroup): VH {
        val ctx = parent.context
        val view = inflateView(ctx, parent)
        return createHolder(view)
    }

    /**
     * attachToRoot is false because RecyclerView attaches holder views itself, while parent still
     * supplies the layout params.
     */
    open fun inflateView(ctx: Context, parent: ViewGroup): View {
        return LayoutInflater.from(ctx).inflate(getLayoutRes(), parent, false)
    }
}
