package app.koin

import qualifier.ClassQualifier
import typename.TypeNameFormatter

fun <T : Any> T.describeWithHash(): String = TypeNameFormatter.fullName(this::class) + "@${this@describeWithHash.hashCode()}"

fun <T : Any> T.classOf(): ClassQualifier = ClassQualifier(this::class)
