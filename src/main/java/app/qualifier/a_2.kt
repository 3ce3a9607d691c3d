@file:JvmName("a_2")

package app.qualifier

import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName

/**
 * returns a key with the format "`classname`:`qualifier`:`scopeQualifier`".
 * `classname` is the name of the [KClass]. `qualifier` is the [String] value of the type qualifier, or empty.
 * `scopeQualifier` is the [String] form of the scope qualifier.
 */
internal fun a(
  clazz: KClass<*>,
  typeQualifier: Qualifier?,
  scopeQualifier: Qualifier
): String {
  return "${clazz.getFullName()}:${typeQualifier?.value ?: ""}:$scopeQualifier"
}
