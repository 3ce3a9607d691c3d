package app.pos.checkout

/** A presenter that answers its screen through listeners; [detach] drops them when the screen goes away. */
open class BasePresenter {
    open fun detach() {}
}
