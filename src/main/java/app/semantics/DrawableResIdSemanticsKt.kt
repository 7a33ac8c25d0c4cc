/*
 * Defines a semantics key and property so a node can expose a drawable resource id.
 */
package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

val drawableResIdKey = SemanticsPropertyKey<Int>("DrawableResId")

var SemanticsPropertyReceiver.drawableResId by drawableResIdKey
