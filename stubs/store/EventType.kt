// Stands for com.arkivanov.mvikotlin.core.store.StoreEventType under the name store.EventType.
package store

typealias EventType = com.arkivanov.mvikotlin.core.store.StoreEventType
