package x9

// Glide's DiskCacheStrategy under its minified name.
typealias j_2 = com.bumptech.glide.load.engine.DiskCacheStrategy
