package app.usecase

import com.weldaza.fma.core.domain.UnaryFunction

/** Gives the id of the owner (brand) whose studios the app shows. */
interface OwnerIdProvider<in Param, out Result> : UnaryFunction<Param, Result>
