// Stands in for androidx.slice:slice-builders' ListBuilder and SliceAction, which no registry serves: the
// builders keep the rows and actions they are given and build them into a Slice.
package androidx.slice.builders

import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import androidx.core.graphics.drawable.IconCompat
import androidx.slice.Slice

/**
 * The context is not used here, and build keeps the row builders themselves in the Slice, while
 * the library's Slice holds its rows encoded as slice items.
 */
open class ListBuilder(context: Context, private val uri: Uri, private val ttl: Long) {
    private val rows = mutableListOf<RowBuilder>()

    fun addRow(builder: RowBuilder): ListBuilder = apply { rows.add(builder) }

    fun build(): Slice = Slice(uri, ttl, rows.toList())

    open class RowBuilder {
        private var titleText: CharSequence? = null
        private var subtitleText: CharSequence? = null
        private var primary: SliceAction? = null
        private val ends = mutableListOf<SliceAction>()

        val title: CharSequence? get() = titleText
        val subtitle: CharSequence? get() = subtitleText
        val primaryAction: SliceAction? get() = primary
        val endItems: List<SliceAction> get() = ends.toList()

        fun setTitle(title: CharSequence): RowBuilder = apply { titleText = title }

        fun setSubtitle(subtitle: CharSequence): RowBuilder = apply { subtitleText = subtitle }

        fun setPrimaryAction(action: SliceAction): RowBuilder = apply { primary = action }

        fun addEndItem(action: SliceAction): RowBuilder = apply { ends.add(action) }
    }

    companion object {
        const val ICON_IMAGE = 0
        const val INFINITY = -1L
    }
}

class SliceAction private constructor(
    val action: PendingIntent,
    val icon: IconCompat,
    val imageMode: Int,
    val title: CharSequence
) {
    companion object {
        @JvmStatic
        fun create(action: PendingIntent, actionIcon: IconCompat, imageMode: Int, actionTitle: CharSequence) =
            SliceAction(action, actionIcon, imageMode, actionTitle)
    }
}
