package app.mvi

/**
 * Computes the next state from the current state and a message.
 */
fun interface Reducer<State, in Message> {
    fun State.reduce(msg: Message): State
}
