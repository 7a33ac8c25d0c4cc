/*
 * Creates the LibrariesLoader that is bound to LibrariesView. It resolves Context, ExceptionMapper
 * and Dispatcher from the binding context, each through its own n_2 subclass. It then passes them
 * to the constructor in that order.
 */
package com.miletec.apps.domain.libraries

import android.content.Context
import bs.d_2
import bs.i_2
import bs.q_2
import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import app.libraries.LibrariesLoader
import org.kodein.di.bindings.NoArgBindingDI

internal object LibraryComponentFactoryLambda : (NoArgBindingDI<*>) -> LibrariesLoader {
  override fun invoke(bindingContext: NoArgBindingDI<*>): LibrariesLoader {
    val context:Context = bindingContext.Instance(d_2(q_2.e(ContextTypeToken().superType) as i_2<Context>, Context::class.java) ,null)
	val exceptionMapper:ExceptionMapper = bindingContext.Instance(d_2(q_2.e(ServiceTypeToken().superType) as i_2<ExceptionMapper>, ExceptionMapper::class.java) ,null)
	// The Dispatcher is looked up through RepositoryTypeToken, whose type argument is Dispatcher.
	val dispatcher:Dispatcher = bindingContext.Instance(d_2(q_2.e(RepositoryTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java) ,null)
	return LibrariesLoader(context,exceptionMapper,dispatcher)
  }
}
