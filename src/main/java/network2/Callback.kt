/*
 * Reports each request's outcome: either a response or the exception that ended it.
 */
package network2

interface Callback {
    fun onResponse(request: Request, networkResponse: HttpResponse)

    fun onFailure(request: Request, e: Exception)
}
