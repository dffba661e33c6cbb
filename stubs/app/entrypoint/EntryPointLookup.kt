// Stands for dagger.hilt.EntryPoints under the renamed name app.entrypoint.EntryPointLookup.
package app.entrypoint

typealias EntryPointLookup = dagger.hilt.EntryPoints
