/*
 * Registers the rating repository with a Kodein DI builder by binding the RatingRepository type to
 * a singleton RatingRepositoryImpl. The singleton's factory resolves Context and Moshi from the
 * same container. Type tokens come from anonymous TypeReference subclasses so that the full
 * declared type is captured.
 */
package com.miletec.apps.ui.home.ratings

import android.content.Context

import com.squareup.moshi.Moshi

import org.kodein.di.DI
import org.kodein.di.bindings.Singleton
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import bs.TypeReference
import org.kodein.type.typeToken

// Binds RatingRepository to a singleton RatingRepositoryImpl built from the injected Context and Moshi.
object RatingRepositoryDIModuleBuilder : Function1<DI.Builder, Unit> {
	override fun invoke(builder: DI.Builder) {
		builder.Bind(GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<RatingRepository>() {}
				.superType) as JVMTypeToken<RatingRepository>, RatingRepository::class.java), null, null).with(Singleton(
								builder.scope, builder
								.contextType, builder.explicitContext, GenericJVMTypeTokenDelegate(typeToken(object : TypeReference<RatingRepositoryImpl>() {}
								.superType) as JVMTypeToken<RatingRepositoryImpl>, RatingRepositoryImpl::class.java),
						null, true) {
				// Context and Moshi must already be bound in this container, or lookup fails when
				// the singleton is first created.
				RatingRepositoryImpl(context = directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object :
				TypeReference<Context>() {}
						.superType) as JVMTypeToken<Context>, Context::class.java), null),
						moshi = directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(object :
								TypeReference<Moshi>() {}
								.superType) as JVMTypeToken<Moshi>, Moshi::class.java), null))
			})
	}
}
