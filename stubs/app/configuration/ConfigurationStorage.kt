// Stands for the first commit's app.mirror.MirrorConfiguration under the name app.configuration.ConfigurationStorage.
package app.configuration

typealias ConfigurationStorage = app.mirror.MirrorConfiguration
