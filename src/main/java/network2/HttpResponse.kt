/*
 * A marker interface with no members that names the response type Callback receives.
 */
package network2

interface HttpResponse
