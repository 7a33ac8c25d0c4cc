package bs

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.KClass
import org.kodein.type.TypeToken
import org.kodein.type.erasedComp

// Names of kaverit's org.kodein.type API (type tokens for Kodein). TypeReference and
// GenericJVMTypeTokenDelegate are internal in kaverit, so they have stand-ins here.

/** kaverit's TypeReference: an anonymous subclass keeps its type argument, read back as [superType]. */
abstract class n_2<T> {
    val superType: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
typealias TypeReference<T> = n_2<T>

typealias i_2<T> = JVMTypeToken<T>
typealias JVMTypeToken<T> = org.kodein.type.JVMTypeToken<T>
typealias JvmTypeToken<T> = org.kodein.type.JVMTypeToken<T>
typealias p_2<T> = TypeToken<T>

/** kaverit's GenericJVMTypeTokenDelegate: it equals and hashes as the wrapped token, so the token itself serves. */
@Suppress("UNUSED_PARAMETER")
fun <T> d_2(token: JVMTypeToken<T>, raw: Class<*>): TypeToken<T> = token
fun <T> GenericJVMTypeTokenDelegate(token: JVMTypeToken<T>, raw: Class<*>): TypeToken<T> = d_2(token, raw)
fun <T> GenericTypeToken(token: JVMTypeToken<T>, raw: Class<*>): TypeToken<T> = d_2(token, raw)
@Suppress("UNCHECKED_CAST")
fun <T> TypeTokenBinding(token: TypeToken<*>, raw: Class<T>): TypeToken<T> = token as TypeToken<T>

fun typeToken(type: Type): JVMTypeToken<*> = org.kodein.type.typeToken(type)

/** kaverit's file facade TypeTokensJVMKt. */
object q_2 {
    fun e(type: Type): JVMTypeToken<*> = org.kodein.type.typeToken(type)
    fun <T : Any> b(main: KClass<T>, vararg generics: TypeToken<*>): TypeToken<T> = erasedComp(main, *generics)
}

object TypeTokens {
    fun typeToken(type: Type): JVMTypeToken<*> = org.kodein.type.typeToken(type)
    fun fromType(type: Type): JVMTypeToken<*> = org.kodein.type.typeToken(type)
}
