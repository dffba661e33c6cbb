/*
 * An empty class with no members or constructor parameters, so instances carry no data.
 */
package com.jaltevio.myaccount.ui.profile

class EmailContent
