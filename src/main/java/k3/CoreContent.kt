package k3

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker

// androidx.core.content classes under their minified names; objects forward their static calls.

/** ContextCompat: `a` checkSelfPermission, `c` getColor, `i` getSystemService. */
object a_2 {
    fun a(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
    fun c(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
    fun <T> i(context: Context, serviceClass: Class<T>): T? = ContextCompat.getSystemService(context, serviceClass)
}

typealias b_2 = androidx.core.content.FileProvider

/** PermissionChecker: `b` checkSelfPermission. */
object f_2 {
    fun b(context: Context, permission: String): Int = PermissionChecker.checkSelfPermission(context, permission)
}

object ResourceHelper {
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
