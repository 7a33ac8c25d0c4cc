/*
 * Registers six Firebase service objects in a Kodein DI container, each as an untagged singleton
 * built by its own factory object. FirebaseDIModule exposes FirebaseServicesBindings as its
 * builder; when that function is applied to a DI.Builder, it makes one Bind call per service,
 * keyed by a generic type token, and attaches a Singleton whose creator is the matching factory.
 * Type tokens come from empty TypeReference subclasses whose superType carries the type argument.
 * Only the analytics factory reads from the container, fetching a Context; the other five return
 * the library's getInstance() result.
 */
package com.miletec.apps.firebase

import android.content.Context
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.bindings.Singleton
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.perf.FirebasePerformance
import app.kodein.DiModuleProvider
import org.kodein.di.DI
import typetoken.GenericTypeToken
import typetoken.JVMTypeToken
import typetoken.TypeReference
import typetoken.TypeTokens

/**
 * Its builder property is the only member it overrides here.
 */
object FirebaseDIModule : DiModuleProvider() {
    /**
     * Implements the builder function type directly, so the object itself can be used where a
     * (DI.Builder) -> Unit is expected, and its invoke runs the registrations.
     */
    object FirebaseServicesBindings : (DI.Builder) -> Unit {
        /**
         * Each factory receives the binding context as singleton; this one ignores it and returns
         * the default FirebaseApp, which throws if Firebase has not been initialized in the
         * process.
         */
        object FirebaseAppFactory : (NoArgBindingDI<Any>) -> FirebaseApp {
            override fun invoke(singleton: NoArgBindingDI<Any>): FirebaseApp = FirebaseApp.getInstance()
        }

        /**
         * Ignores the binding context and delegates to FirebaseInstallations.getInstance().
         */
        object FirebaseInstallationsFactory : (NoArgBindingDI<Any>) -> FirebaseInstallations {
            override fun invoke(singleton: NoArgBindingDI<Any>): FirebaseInstallations = FirebaseInstallations.getInstance()
        }

        /**
         * Unlike the others, passes a container lookup straight into
         * FirebaseAnalytics.getInstance, so the instance is tied to whatever Context is bound when
         * the singleton is first created.
         */
        object FirebaseAnalyticsFactory : (NoArgBindingDI<Any>) -> FirebaseAnalytics {
            /**
             * TypeReference reads the type argument from this subclass's generic superclass;
             * paired with Context::class.java, it forms the token for the Instance lookup below,
             * and the null tag beside it selects the untagged Context binding.
             */
            class ContextTypeToken: TypeReference<Context>()

            /**
             * The Context comes from this same container, so a Context binding
             * must exist when this singleton is first built; otherwise the lookup fails and the
             * analytics binding can't be created.
             */
            override fun invoke(singleton: NoArgBindingDI<Any>): FirebaseAnalytics = FirebaseAnalytics.getInstance(
                singleton
                    .Instance(
                        GenericTypeToken(
                            TypeTokens.typeToken(ContextTypeToken().superType) as JVMTypeToken<Context>,
                            Context::class.java
                        ),
                        null
                    )
            )
        }

        /**
         * This factory and the two after it ignore their argument and only return the library's
         * getInstance() result.
         */
        object FirebasePerformanceFactory : (NoArgBindingDI<Any>) -> FirebasePerformance {
            override fun invoke(singleton: NoArgBindingDI<Any>): FirebasePerformance = FirebasePerformance.getInstance()
        }

        object FirebaseInAppMessagingFactory : (NoArgBindingDI<Any>) -> FirebaseInAppMessaging {
            override fun invoke(singleton: NoArgBindingDI<Any>): FirebaseInAppMessaging = FirebaseInAppMessaging.getInstance()
        }

        object FirebaseCrashlyticsFactory : (NoArgBindingDI<Any>) -> FirebaseCrashlytics {
            override fun invoke(singleton: NoArgBindingDI<Any>): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
        }

        /**
         * Key tokens, one per service, each passed as the first argument to Bind.
         */
        class FirebaseAppTypeToken : TypeReference<FirebaseApp>()
        class FirebaseInstallationsTypeToken: TypeReference<FirebaseInstallations>()
        class FirebaseAnalyticsTypeToken: TypeReference<FirebaseAnalytics>()
        class FirebasePerformanceTypeToken: TypeReference<FirebasePerformance>()
        class FirebaseInAppMessagingTypeToken: TypeReference<FirebaseInAppMessaging>()
        class FirebaseCrashlyticsTypeToken: TypeReference<FirebaseCrashlytics>()

        /**
         * Created-type tokens passed to Singleton; they name the same types as the key tokens but
         * are separate classes, so each binding builds two tokens for one type from distinct
         * references.
         */
        class FirebaseAppArgTypeToken : TypeReference<FirebaseApp>()
        class FirebaseInstallationsArgTypeToken: TypeReference<FirebaseInstallations>()
        class FirebaseAnalyticsArgTypeToken: TypeReference<FirebaseAnalytics>()
        class FirebasePerformanceArgTypeToken: TypeReference<FirebasePerformance>()
        class FirebaseInAppMessagingArgTypeToken: TypeReference<FirebaseInAppMessaging>()
        class FirebaseCrashlyticsArgTypeToken: TypeReference<FirebaseCrashlytics>()

        // Binds each Firebase service as a synchronized singleton
        override fun invoke(builder: DI.Builder) {
            /**
             * Every block has the same shape: Bind(key token, null tag, null override flag)
             * followed by with(Singleton(...)), copying scope, context type and explicit context
             * from the builder and passing the factory last. The cast to JVMTypeToken is
             * unchecked, so a token class paired with the wrong service type is not caught by the
             * compiler.
             */
            builder
                .Bind(
                    GenericTypeToken(
                        TypeTokens.typeToken(FirebaseAppTypeToken().superType) as JVMTypeToken<FirebaseApp>,
                        FirebaseApp::class.java
                    ),
                    null,
                    null
                )
                .with(
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        GenericTypeToken(
                            TypeTokens.typeToken(FirebaseAppArgTypeToken().superType) as JVMTypeToken<FirebaseApp>,
                            FirebaseApp::class.java
                        ),
                        null,
                        true,
                        FirebaseAppFactory
                    )
                )

            /**
             * The null tag makes this the untagged FirebaseInstallations binding; a second
             * untagged binding of the same type in this container collides with it unless
             * overriding is allowed.
             */
            builder
                .Bind(
                    GenericTypeToken(
                        TypeTokens.typeToken(FirebaseInstallationsTypeToken().superType) as JVMTypeToken<FirebaseInstallations>,
                        FirebaseInstallations::class.java
                    ),
                    null,
                    null
                )
                .with(
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        GenericTypeToken(
                            TypeTokens.typeToken(FirebaseInstallationsArgTypeToken().superType) as JVMTypeToken<FirebaseInstallations>,
                            FirebaseInstallations::class.java
                        ),
                        null,
                        true,
                        FirebaseInstallationsFactory
                    )
                )

            /**
             * Registered whether or not Context is bound yet, because the factory's Context lookup
             * happens only when FirebaseAnalytics is first retrieved, so the order of bindings in
             * the container does not matter for it.
             */
            builder
                .Bind(
                    GenericTypeToken(
                        TypeTokens.typeToken(FirebaseAnalyticsTypeToken().superType) as JVMTypeToken<FirebaseAnalytics>,
                        FirebaseAnalytics::class.java
                    ),
                    null,
                    null
                )
                .with(
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        GenericTypeToken(
                            TypeTokens.typeToken(FirebaseAnalyticsArgTypeToken().superType) as JVMTypeToken<FirebaseAnalytics>,
                            FirebaseAnalytics::class.java
                        ),
                        null,
                        true,
                        FirebaseAnalyticsFactory
                    )
                )

            /**
             * Like every Singleton here, the instance is created once for the builder's scope and
             * then returned on each later retrieval.
             */
            builder
                .Bind(
                    GenericTypeToken(
                        TypeTokens.typeToken(FirebasePerformanceTypeToken().superType) as JVMTypeToken<FirebasePerformance>,
                        FirebasePerformance::class.java
                    ),
                    null,
                    null
                )
                .with(
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        GenericTypeToken(
                            TypeTokens.typeToken(FirebasePerformanceArgTypeToken().superType) as JVMTypeToken<FirebasePerformance>,
                            FirebasePerformance::class.java
                        ),
                        null,
                        true,
                        FirebasePerformanceFactory
                    )
                )

            /**
             * The created-type token and the factory's return type must match; here both use
             * FirebaseInAppMessaging.
             */
            builder
                .Bind(
                    GenericTypeToken(
                        TypeTokens.typeToken(FirebaseInAppMessagingTypeToken().superType) as JVMTypeToken<FirebaseInAppMessaging>,
                        FirebaseInAppMessaging::class.java
                    ),
                    null,
                    null
                )
                .with(
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        GenericTypeToken(
                            TypeTokens.typeToken(FirebaseInAppMessagingArgTypeToken().superType) as JVMTypeToken<FirebaseInAppMessaging>,
                            FirebaseInAppMessaging::class.java
                        ),
                        null,
                        true,
                        FirebaseInAppMessagingFactory
                    )
                )

            /**
             * Last of the six registrations; invoke returns nothing, since all of its work is the
             * side effect on the builder.
             */
            builder
                .Bind(
                    GenericTypeToken(
                        TypeTokens.typeToken(FirebaseCrashlyticsTypeToken().superType) as JVMTypeToken<FirebaseCrashlytics>,
                        FirebaseCrashlytics::class.java
                    ),
                    null,
                    null
                )
                .with(
                    Singleton(
                        builder.scope,
                        builder.contextType,
                        builder.explicitContext,
                        GenericTypeToken(
                            TypeTokens.typeToken(FirebaseCrashlyticsArgTypeToken().superType) as JVMTypeToken<FirebaseCrashlytics>,
                            FirebaseCrashlytics::class.java
                        ),
                        null,
                        true,
                        FirebaseCrashlyticsFactory
                    )
                )
        }
    }

    /**
     * Assigns the bindings object itself as the function DiModuleProvider consumes; no binding is
     * registered until that function is invoked with a DI.Builder.
     */
    override val builder: (DI.Builder) -> Unit = FirebaseServicesBindings
}
