/*
 * Makes Request another name for HttpRequest, so both spellings denote one type.
 */
package network2

typealias Request = HttpRequest
