package app.shortcuts

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.VectorDrawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.jobs.ScopedJobHolder
import app.text.AppColors
import com.miletec.apps.deeplinks.DeepLinkManager
import com.miletec.apps.network.user.UserAccounts.UserType
import es.AppLogger
import es.joimobile.mijoimobile.R
import kotlinx.coroutines.launch

/**
 * Builds launcher shortcuts for the current user type, running shortcut manager calls inside
 * supervisorScope.
 */
class ShortcutsPresenter(private val context: Context) : ScopedJobHolder(), ShortcutsView {
    fun getAccountShortcut(): Shortcut {
        return Shortcut(
            "account",
            context.getString(R.string.general_account),
            context.getString(R.string.general_account),
            createIcon(R.drawable.ic_shortcut_account),
            DeepLinkManager.getAccountInternalUri()
        )
    }

    fun getInvoicesShortcut(): Shortcut {
        return Shortcut(
            "invoices",
            context.getString(R.string.general_invoices),
            context.getString(R.string.general_invoices),
            createIcon(R.drawable.ic_shortcut_invoices),
            DeepLinkManager.getInvoicesInternalUri()
        )
    }

    fun getLinesShortcut(): Shortcut {
        return Shortcut(
            "lines",
            context.getString(R.string.general_lines),
            context.getString(R.string.general_lines),
            createIcon(R.drawable.ic_shortcut_lines),
            DeepLinkManager.getProductsInternalUri()
        )
    }

    /**
     * Renders a drawable resource into an accent-tinted ARGB_8888 bitmap. Throws
     * IllegalStateException when the resource cannot be loaded and IllegalArgumentException for
     * drawable types not handled below.
     */
    fun createIcon(@DrawableRes resourceId: Int): IconCompat {
        // Obtains the drawable from the resource ID. We do not get the bitmap, as we will use the drawable to create
        // the IconCompat.
        val drawable: Drawable? = resourceId
            .let { AppCompatResources.getDrawable(context, it) }

        if (drawable == null) {
            val message = "Drawable could not be obtained. Resource ID: $resourceId"
            throw IllegalStateException(message)
        }

        // Create a custom color filter with the desired tint color.
        val color = AppColors.palette.primary.toArgb()
        // LightingColorFilter multiplies each RGB channel by the first value and adds the accent
        // color, clamping at 255.
        val overlayFilter = LightingColorFilter(0xF5F5F5, color)

        // Create a new Bitmap with the same dimensions as the Drawable, but with 'ARGB_8888' config, compatible with IconCompat.
        // Define the width and height of the icon to be created.
        val width = drawable.intrinsicWidth
        // Bitmap.createBitmap throws when either size is zero or negative, as with drawables that
        // report no intrinsic size.
        val height = drawable.intrinsicHeight

        // Create a new Bitmap with the specified dimensions and configuration.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // Create a new Canvas object with the created bitmap.
        val canvas = Canvas(bitmap)

        // Check the type of the Drawable and handle the drawing according to the specific type

        if (drawable is BitmapDrawable) {
            // `BitmapDrawable` contains a pre-rasterized image. We get the Bitmap directly.
            val originalBitmap = drawable.bitmap
            // The filter goes on the Paint because the bitmap is drawn directly, not through the
            // drawable.
            val paint = Paint().apply {
                colorFilter = overlayFilter
            }
            // Draw the original Bitmap onto the Canvas, applying the color filter.
            canvas.drawBitmap(originalBitmap, 0f, 0f, paint)
        } else if (drawable is VectorDrawableCompat ||
            drawable is VectorDrawable ||
            drawable is LayerDrawable
        ) {
            // `VectorDrawable` and `VectorDrawableCompat` are vector images. They are drawn directly
            // onto the Canvas with the color filter.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.colorFilter = overlayFilter
            drawable.draw(canvas)
        } else if (drawable is AdaptiveIconDrawable) {
            // `AdaptiveIconDrawable` is a drawable that can be composed of a background and a foreground.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.colorFilter = overlayFilter
            drawable.draw(canvas)
        } else {
            // If the type of the Drawable is not directly supported, an exception is thrown.
            throw IllegalArgumentException("Unsupported drawable type: ${drawable.javaClass.simpleName}")
        }

        // Create an IconCompat with the created Bitmap.
        return IconCompat.createWithBitmap(bitmap)
    }

    /**
     * Returns false without calling ShortcutManagerCompat when nothing is passed; otherwise
     * returns the manager's result. Uses the given context, not the presenter's.
     */
    fun addShortcuts(context: Context, vararg shortcuts: Shortcut): Boolean {
        if (shortcuts.isEmpty()) {
            return false
        }

        return shortcuts
            .map { it.toShortcut(context) }
            .let { ShortcutManagerCompat.addDynamicShortcuts(context, it) }
    }

    override fun onUserTypeChanged(userType: UserType) {
        supervisorScope.launch {
            // The account shortcut is always included, so addShortcuts never receives an empty
            // list from here.
            val mainShortcut = listOf(
                getAccountShortcut()
            )

            val sideShortcuts = when (userType) {
                UserType.PREPAID -> listOf(getLinesShortcut())
                UserType.POSTPAID -> listOf(getInvoicesShortcut(), getLinesShortcut())
                UserType.POSTPAID_PREPAID -> listOf(getInvoicesShortcut(), getLinesShortcut())
                // FULL_PREPAID users get only the account shortcut.
                UserType.FULL_PREPAID -> emptyList()
            }

            val result = addShortcuts(context, *(mainShortcut + sideShortcuts).toTypedArray())
            // The count is read after adding, so it also includes dynamic shortcuts published
            // earlier.
            AppLogger.log(
                message = "Shortcuts added?: $result, shortcuts amount: ${
                    ShortcutManagerCompat.getDynamicShortcuts(context).size
                }"
            )
        }
    }

    override fun removeShortcuts() {
        supervisorScope.launch {
            ShortcutManagerCompat.removeAllDynamicShortcuts(context)
        }
    }
}
