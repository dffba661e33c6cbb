/*
 * Intents come in through accept, and state and labels go out to observers. Each observation lasts
 * until its Disposable is disposed, and start and dispose bound the store's life.
 */
package app.mvi

import app.observable.Disposable
import app.observable.Observer2

/**
 * A store: takes intents, holds state and emits one-shot labels.
 */
interface Mvi<in Intent : Any, out State : Any, out Label : Any> {
    fun accept(intent: Intent)
    fun observeState(observer: Observer2<State>): Disposable
    fun observeLabels(observer: Observer2<Label>): Disposable
    fun start()
    fun dispose()
}
