/*
 * Gives any object a label of its class's full name plus its hash code, or a Koin qualifier for
 * its runtime class.
 */
package app.koin

import org.koin.core.qualifier.TypeQualifier
import org.koin.ext.getFullName

fun <T : Any> T.describeWithHash(): String = this::class.getFullName() + "@${this@describeWithHash.hashCode()}"

fun <T : Any> T.classOf(): TypeQualifier = TypeQualifier(this::class)
