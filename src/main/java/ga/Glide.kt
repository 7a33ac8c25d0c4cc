package ga

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/** Glide's DrawableTransitionOptions: `h` is withCrossFade. */
object d_2 {
    fun h(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()
}
