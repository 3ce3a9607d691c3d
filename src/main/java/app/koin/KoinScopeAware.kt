package app.koin

import org.koin.core.scope.Scope

/**
 * Makes a Scope accessible for injection from within the class it is implemented.
 */
interface KoinScopeAware : KoinAware {
    val scope: Scope
}
