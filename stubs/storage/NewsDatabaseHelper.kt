// Stands for the first commit's storage.MirrorDatabaseHelper under the name storage.NewsDatabaseHelper.
package storage

typealias NewsDatabaseHelper = MirrorDatabaseHelper
