/*
 * Registers the network interceptors with a Kodein DI builder. It first declares two sets of
 * TypedInterceptor, tagged "not_auth" and "auth", and then adds singleton creators into them with
 * inSet. Three source-header interceptors are instead bound one by one under their own tags.
 * InterceptorsDIBuilder wraps the object as a DI.Builder extension lambda, so it can be used
 * wherever a module body is expected.
 */
package com.miletec.apps.network.interceptors

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindSet
import org.kodein.di.inSet
import org.kodein.di.singleton

/**
 * The bindings of InterceptorsDIModule.
 */
internal val InterceptorsDIBuilder: DI.Builder.() -> Unit = { InterceptorsDIModuleBuilder1(this) }

/**
 * This object is stateless. Its invoke method only adds bindings to the builder it is given, so
 * applying it twice to the same builder would declare every binding twice.
 */
internal object InterceptorsDIModuleBuilder1 : (DI.Builder) -> Unit {

    override fun invoke(builder: DI.Builder) {
        // Interceptor sets for unauthenticated and authenticated clients
        builder.bindSet<TypedInterceptor>(tag = "not_auth")
        // These set declarations come before the inSet contributions below that add to them.
        builder.bindSet<TypedInterceptor>(tag = "auth")

        // Each singleton's creator runs at most once per container, so every consumer of the set
        // gets the same instance.
        builder.bind<TypedInterceptor>(tag = "not_auth").inSet() with builder.singleton(creator = SslHandshakeLoggingBinding)
        builder.bind<TypedInterceptor>(tag = "not_auth").inSet() with builder.singleton(creator = SslHandshakeProcessorBinding)
        // The "auth" set receives only this interceptor.
        builder.bind<TypedInterceptor>(tag = "auth").inSet() with builder.singleton(creator = AuthenticatorBinding)
        builder.bind<TypedInterceptor>(tag = "not_auth").inSet() with builder.singleton(creator = RequestRateLoggingBinding)
        builder.bind<TypedInterceptor>(tag = "not_auth").inSet() with builder.singleton(creator = HttpRequestLoggingBinding)
        builder.bind<TypedInterceptor>(tag = "not_auth").inSet() with builder.singleton(creator = AppContextBinding)
        builder.bind<TypedInterceptor>(tag = "not_auth").inSet() with builder.singleton(creator = InterceptorsDIModuleBuilder8)
        builder.bind<TypedInterceptor>(tag = "not_auth").inSet() with builder.singleton(creator = HttpPerformanceBinding)
        builder.bind<TypedInterceptor>(tag = "not_auth").inSet() with builder.singleton(creator = NoOpBinding)
        builder.bind<TypedInterceptor>(tag = "not_auth").inSet() with builder.singleton(creator = FrontHeadersBinding)
        builder.bind<TypedInterceptor>(tag = "not_auth").inSet() with builder.singleton(creator = InterceptorsDIModuleBuilder9)

        // Source header interceptors, bound individually by tag
        builder.bind<TypedInterceptor>(tag = "front_header_source_app") with builder.singleton(creator = FrontSourceAppBinding)
        // Because this binding does not use inSet, it joins neither set and can only be retrieved
        // by its exact tag.
        builder.bind<TypedInterceptor>(tag = "front_header_source_service_widget") with
            builder.singleton(creator = FrontSourceServiceWidgetBinding)
        builder.bind<TypedInterceptor>(tag = "front_header_source_service_notifications") with
            builder.singleton(creator = FrontSourceServiceNotificationsBinding)

        // This still goes into the "not_auth" set, even though it is listed after the individually
        // tagged bindings.
        builder.bind<TypedInterceptor>(tag = "not_auth").inSet() with builder.singleton(creator = LanguageBinding)
        builder.bind<TypedInterceptor>(tag = "not_auth").inSet() with builder.singleton(creator = NetworkConnectionBinding)
        builder.bind<TypedInterceptor>(tag = "not_auth").inSet() with builder.singleton(creator = BaseUrlOverrideBinding)
    }
}
