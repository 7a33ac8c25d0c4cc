package chucker

// The interceptor under its minified name.
typealias a_2 = LoggingInterceptor
