/*
 * One shared, message-less CancellationException object that failing bindings cancel and throw
 * with.
 */
package coroutine.binding

import java.util.concurrent.CancellationException

object BindingCancelledException : CancellationException(null) {}
