/*
 * Message-less exception reported when an external link matches the in-app deep link scheme.
 */
package com.jaltevio.article.ui.wrapper

class ExternalDeepLinkException : Exception()
