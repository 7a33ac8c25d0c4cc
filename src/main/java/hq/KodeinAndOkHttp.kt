package hq

// This package's letters name Kodein's binding receivers (in the ui/home build) and OkHttp's classes.

typealias k_2<C> = org.kodein.di.bindings.NoArgBindingDI<C>
typealias c_2<C> = org.kodein.di.bindings.BindingDI<C>
typealias z_2 = okhttp3.OkHttpClient
typealias HttpClient = okhttp3.OkHttpClient
typealias x_2 = okhttp3.MediaType
typealias c0_2 = okhttp3.RequestBody
typealias d0_2 = okhttp3.Response
typealias e0_2 = okhttp3.ResponseBody
