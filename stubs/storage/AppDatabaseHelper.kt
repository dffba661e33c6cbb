// Stands for the first commit's storage.MirrorDatabaseHelper under the name storage.AppDatabaseHelper.
package storage

typealias AppDatabaseHelper = MirrorDatabaseHelper
