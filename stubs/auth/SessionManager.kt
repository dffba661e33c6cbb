// Joins auth.SessionManager to the project's auth.SessionManager2.
package auth

typealias SessionManager = SessionManager2
