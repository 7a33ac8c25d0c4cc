package mn

// Moshi under its minified name.
typealias r_2 = com.squareup.moshi.Moshi
