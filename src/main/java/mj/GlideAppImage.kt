/*
 * Shows an image from a string model through Glide in Compose, with fixed local drawables for
 * previews and for failed loads. In inspection mode it always draws a set placeholder resource and
 * never starts Glide. Otherwise GlideImage loads the model with a request that caches on disk with
 * DiskCacheStrategy.ALL and cross-fades the result in. A non-null content description is exposed
 * to accessibility with the image role.
 */
package mj

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import com.bumptech.glide.Glide
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import es.joimobile.mijoimobile.R
import app.ui.components.AppImage
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.placeholders.withPlaceholder

@Composable
public fun GlideAppImage(
    modifier: Modifier = Modifier,
    model: String?,
    contentDescription: String? = null,
    options: ImageOptions = ImageOptions(),
    @DrawableRes errorRes: Int? = null,
) {
    val context = LocalContext.current
    // Previews cannot load remote images, so a static placeholder is shown instead
    if (LocalInspectionMode.current) {
        AppImage(
            drawableId = R.drawable.device_not_found_placeholder,
            contentDescription = contentDescription,
            modifier = modifier
        )
    } else {
        // The modifier chain adds semantics only when a description is given, and then always adds
        // withPlaceholder.
        GlideImage(
            imageModel = { model },
            modifier = modifier.then(
                if (contentDescription != null) {
                    Modifier.semantics {
                        this.contentDescription = contentDescription
                        role = Role.Image
                    }
                } else {
                    // The empty Modifier leaves the caller's chain unchanged, so an image without
                    // a description gets no image role.
                    Modifier
                }
            ).withPlaceholder(),
            imageOptions = options,
            failure = {
                errorRes?.let {
                    // The failure slot uses the caller's modifier as given, without the added
                    // semantics or placeholder. With errorRes null, the slot draws nothing.
                    AppImage(
                        drawableId = it,
                        contentDescription = contentDescription,
                        modifier = modifier
                    )
                }
            },
            requestBuilder = {
                Glide.with(context).asDrawable()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(errorRes)
            },
        )
    }
}
