// Stands for com.arkivanov.mvikotlin.main.store.DefaultStoreFactory (minified k0.b) under the name storedeps.StoreDependencies.
package storedeps

typealias StoreDependencies = k0.b
