/*
 * Runtime exception built from an OkHttp Response, with a message such as "HTTP 404: Not Found".
 */
package net.jalvovia

import okhttp3.Response

class HttpException2(private val response: Response) : RuntimeException("HTTP ${response.code}: ${response.message}")
