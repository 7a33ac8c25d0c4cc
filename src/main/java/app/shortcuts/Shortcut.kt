/*
 * Holds the data for one launcher shortcut and turns it into a ShortcutInfoCompat whose intent
 * shows the given URI with ACTION_VIEW.
 */
package app.shortcuts

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat
import com.miletec.apps.ui.base.MainActivity

data class Shortcut(
    val id: String,
    val title: String,
    val longTitle: String,
    val icon: IconCompat,
    val uri: Uri
) {
    /**
     * setComponent makes the intent explicit, so the URI goes straight to MainActivity and is not
     * offered to other apps' handlers; the same id is used as the shortcut's id.
     */
    fun toShortcut(context: Context): ShortcutInfoCompat {
        return ShortcutInfoCompat.Builder(context, id)
            .setShortLabel(title)
            .setLongLabel(longTitle)
            .setIcon(icon)
            .setIntent(
                Intent(Intent.ACTION_VIEW, uri)
                    .setComponent(ComponentName(context, MainActivity::class.java))
            )
            .build()
    }

    companion object {
        const val VERSION = 8
    }
}
