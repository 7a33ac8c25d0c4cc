/*
 * Styles the window's system bars for light or dark mode and pads views by the system window
 * insets. setSystemBars reads the night-mode bits and picks setDarkSystemBars or
 * setLightSystemBars. Each of these first calls its apply*SystemBarsStyle helper, which ORs in the
 * layout flags and sets bar colours from a themed context. It then assigns the status, navigation
 * and (API 28+) divider colours again from fixed colour resources, and these later values are the
 * ones that remain.
 */
package app.ui.edgetoedge

import android.app.Activity
import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.TypedArray
import android.os.Build
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import content.ResourceHelper
import libraryres.AboutLibrariesAttrs
import libraryres.StyleAttrs
import libraryres.StyleRes
import libraryres.SystemBarColors
import resources.ResourceFonts
import themes.ThemeAttrs
import themes.Themes

fun Activity?.setDarkSystemBars(rootView: View?) {
    if (this == null) return

	val apiLevel = Build.VERSION.SDK_INT
	// Stable, hide-navigation and fullscreen layout flags let content draw behind both the status
	// bar and the navigation bar.
	applyDarkSystemBarsStyle(this, rootView, View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
	window.statusBarColor = resolveColor(SystemBarColors.darkStatusBar)
	window.navigationBarColor = resolveColor(SystemBarColors.darkNavigationBar)
	// navigationBarDividerColor exists only from API 28 (P), so older devices skip this
	// assignment.
	if (apiLevel >= Build.VERSION_CODES.P) window.navigationBarDividerColor = resolveColor(SystemBarColors.darkNavigationBar)
}

fun applyDarkSystemBarsStyle(activity: Activity?, rootView: View?, flags: Int) {
    if (activity == null) return

	val apiLevel = Build.VERSION.SDK_INT
	// The flags start from the root view if one is given, otherwise from the decor view. Because
	// they are ORed in, existing flags are kept and never cleared.
	val baseFlags = rootView?.systemUiVisibility ?: activity.window.decorView.systemUiVisibility
	val newUiFlags = baseFlags or flags
	rootView?.systemUiVisibility = newUiFlags
	// The decor view is written only when there is no root view. With a root view, only that view
	// gets the flags.
	if (rootView == null) activity.window.decorView.systemUiVisibility = newUiFlags

	// Wrapping the activity in Themes.darkStyle makes attribute lookups resolve against that
	// style, whatever theme the activity itself uses.
	val styleContext = ContextThemeWrapper(activity, Themes.darkStyle)
	activity.window.statusBarColor = styleContext.resolveThemeColor(ThemeAttrs.statusBarColor)
	activity.window.navigationBarColor = styleContext.resolveThemeColor(android.R.attr.colorBackground)
	if (apiLevel >= Build.VERSION_CODES.P) activity.window.navigationBarDividerColor = styleContext.resolveThemeColor(android.R.attr.colorControlHighlight)
}

fun Activity?.setSystemBars(rootView: View? = null) {
    if (this == null) return

	val uiMode = resources.configuration.uiMode
	// The mask isolates the night bits. Any value other than UI_MODE_NIGHT_YES, including "not
	// set" or "undefined", takes the light path.
	uiMode.and(UI_MODE_NIGHT_MASK).let { nightMode ->
		if (nightMode == UI_MODE_NIGHT_YES) setDarkSystemBars(rootView) else setLightSystemBars(rootView)
	}
}

fun Activity?.setLightSystemBars(rootView: View?) {
    if (this == null) return

	val apiLevel = Build.VERSION.SDK_INT
	applyLightSystemBarsStyle(this, rootView, View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
	window.statusBarColor = resolveColor(SystemBarColors.lightStatusBar)
	window.navigationBarColor = resolveColor(SystemBarColors.lightNavigationBar)
	if (apiLevel >= Build.VERSION_CODES.P) window.navigationBarDividerColor = resolveColor(SystemBarColors.lightNavigationBar)
}

fun applyLightSystemBarsStyle(activity: Activity?, rootView: View?, flags: Int) {
    if (activity == null) return

	val apiLevel = Build.VERSION.SDK_INT
	val baseFlags = rootView?.systemUiVisibility ?: activity.window.decorView.systemUiVisibility
	val newUiFlags = baseFlags or flags
	rootView?.systemUiVisibility = newUiFlags
	if (rootView == null) activity.window.decorView.systemUiVisibility = newUiFlags

	val styleContext = ContextThemeWrapper(activity, Themes.lightStyle)
	activity.window.statusBarColor = styleContext.resolveThemeColor(ThemeAttrs.statusBarColor)
	activity.window.navigationBarColor = styleContext.resolveThemeColor(android.R.attr.colorBackground)
	if (apiLevel >= Build.VERSION_CODES.P) activity.window.navigationBarDividerColor = styleContext.resolveThemeColor(android.R.attr.colorControlHighlight)
}

// Keeps the initial padding and adds the system window insets on the given gravity sides.
fun View.applyInsetsPadding(vararg sides: Int) {
	// The padding is captured once, when this method is called. Each inset dispatch therefore adds
	// to the original padding instead of piling up. For example, a top padding of 8 with an inset
	// of 24 gives 32 every time, not 56.
	val initialState = captureInitialPadding()
	setOnApplyWindowInsetsListener { target, insets ->
		for (side in sides) {
			// Each side rewrites one edge and keeps the target's current padding on the others, so
			// several sides combine. Values that are not one of these Gravity constants are
			// ignored.
			when (side) {
				Gravity.TOP -> target.setPadding(
					target.paddingLeft, initialState.top() + insets.systemWindowInsetTop, target.paddingRight, target.paddingBottom
				)
				Gravity.RIGHT, Gravity.END -> target.setPadding(
					target.paddingLeft, target.paddingTop, initialState.right() + insets.systemWindowInsetRight, target.paddingBottom
				)
				Gravity.BOTTOM -> target.setPadding(
					target.paddingLeft, target.paddingTop, target.paddingRight, initialState.bottom() + insets.systemWindowInsetBottom
				)
				Gravity.LEFT, Gravity.START -> target.setPadding(
					initialState.left() + insets.systemWindowInsetLeft, target.paddingTop, target.paddingRight, target.paddingBottom
				)
			}
		}
		// The insets are returned unconsumed, so child views still receive them.
		insets
	}
	// Without this request, the listener might not run until something else triggers an inset
	// pass.
	requestInsetsWhenAttached()
}

fun Context.resolveColor(@ColorRes resId: Int): Int = ResourceHelper.getColor(this, resId)

/**
 * resolveAttribute follows references. If the result points to a resource, the colour is loaded
 * through ResourceHelper. Otherwise data already holds the colour int. An attribute that cannot be
 * resolved yields 0.
 */
fun Context.resolveThemeColor(@AttrRes attrId: Int): Int = TypedValue().takeIf { theme.resolveAttribute(attrId, it, true) }?.let {
    if (it.resourceId != 0) ResourceHelper.getColor(this, it.resourceId) else it.data
} ?: 0

/**
 * Works like resolveThemeColor, but it loads resource colours through ResourceFonts.getColor with
 * the current theme, and it returns the caller's default instead of 0 when the attribute cannot be
 * resolved.
 */
fun Context.resolveThemeColorOrDefault(@AttrRes attrId: Int, @ColorInt default: Int): Int = TypedValue().takeIf { theme.resolveAttribute(attrId, it, true) }?.let {
    if (it.resourceId != 0) ResourceFonts.getColor(resources, it.resourceId, theme) else it.data
} ?: default

private fun View.captureInitialPadding(): InitialPadding = InitialPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

inline fun <T> Context.withStyledAttributes(
	attrs: IntArray = AboutLibrariesAttrs.styleable,
	defStyleAttr: Int = StyleAttrs.defaultStyleAttr,
	defStyleRes: Int = StyleRes.defaultStyleRes,
	crossinline resolver: TypedArray.() -> T,
): T {
	// A null AttributeSet means only the theme and the default style attribute or resource supply
	// values. The array is recycled after the resolver returns its result.
	return obtainStyledAttributes(null, attrs, defStyleAttr, defStyleRes).run {
		resolver(this).also { recycle() }
	}
}

// Requests insets now, or once the view gets attached to a window.
fun View.requestInsetsWhenAttached() {
	if (isAttachedToWindow) {
		requestApplyInsets()
	} else {
		addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
			override fun onViewAttachedToWindow(v: View) {
				// The listener removes itself first, so the insets request fires only on the first
				// attach.
				v.removeOnAttachStateChangeListener(this)
				v.requestApplyInsets()
			}

			override fun onViewDetachedFromWindow(v: View) = Unit
		})
	}
}
