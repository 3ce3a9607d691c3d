@file:JvmName("a_2")

package app.qualifier

import kotlin.reflect.KClass
import yn.a

/**
 * returns a key with the format "`classname`:`qualifier`:`scopeQualifier`".
 * `classname` is the name of the [KClass]. `qualifier` is the [String] value of the type qualifier, or empty.
 * `scopeQualifier` is the [String] form of the scope qualifier.
 */
internal fun a(
  clazz: KClass<*>,
  typeQualifier: un.a_2?,
  scopeQualifier: un.a_2
): String {
  return "${clazz.a()}:${typeQualifier?.value ?: ""}:$scopeQualifier"
}
