// Stands for MVIKotlin's Subject under the name events.EventRelay (its first-commit copy app.relay.EventRelay).
package events

typealias EventRelay<T> = app.relay.EventRelay<T>
