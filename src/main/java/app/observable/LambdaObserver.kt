/*
 * Turns two optional lambdas into an Observer2. A null lambda makes its callback do nothing, and
 * each call is passed straight through.
 */
package app.observable

internal class LambdaObserver<T>(
    private val onCompleteAction: (() -> Unit)?,
    private val onNextAction: ((T) -> Unit)?
) : Observer2<T> {

    override fun onComplete() {
        onCompleteAction?.invoke()
    }

    override fun onNext(value: T) {
        onNextAction?.invoke(value)
    }

}
