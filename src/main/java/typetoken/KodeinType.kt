/*
 * Aliases the type-token types of packages bs and org.kodein.type under several names each, and
 * forwards calls to them. Aliases of one type can be used interchangeably; for example, n_2 and
 * TypeReference are both bs.n_2.
 */
package typetoken

import java.lang.reflect.Type
import org.kodein.type.TypeToken

// Names of kaverit's org.kodein.type API in this package; they are those of package bs.

typealias n_2<T> = bs.n_2<T>
typealias TypeReference<T> = bs.n_2<T>
typealias i_2<T> = JVMTypeToken<T>
typealias JVMTypeToken<T> = org.kodein.type.JVMTypeToken<T>
typealias JvmTypeToken<T> = org.kodein.type.JVMTypeToken<T>
typealias p_2<T> = TypeToken<T>
typealias q_2 = bs.q_2
typealias TypeTokens = bs.TypeTokens

fun <T> d_2(token: JVMTypeToken<T>, raw: Class<*>): TypeToken<T> = bs.d_2(token, raw)
fun <T> GenericJVMTypeTokenDelegate(token: JVMTypeToken<T>, raw: Class<*>): TypeToken<T> = bs.d_2(token, raw)
fun <T> GenericTypeToken(token: JVMTypeToken<T>, raw: Class<*>): TypeToken<T> = bs.d_2(token, raw)
fun <T> TypeTokenBinding(token: TypeToken<*>, raw: Class<T>): TypeToken<T> = bs.TypeTokenBinding(token, raw)
/**
 * Hands the reflected Java type to org.kodein.type's typeToken and returns the JVMTypeToken it
 * builds.
 */
fun typeToken(type: Type): JVMTypeToken<*> = org.kodein.type.typeToken(type)
