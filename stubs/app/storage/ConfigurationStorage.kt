// Stands for the first commit's app.mirror.MirrorConfiguration under the name app.storage.ConfigurationStorage.
package app.storage

typealias ConfigurationStorage = app.mirror.MirrorConfiguration
