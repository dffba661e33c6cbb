/*
 * Enumerates four states a request can be in, from Init onward.
 */
package app.state2

enum class RequestState {

    Init,
    Requested,
    Cancel,
    Hide
}
