/*
 * Sorts article-screen errors into two closed groups, so a when over Dialog or over Message needs
 * no else branch.
 */
package errors

/**
 * The errors the article screens show: a dialog, or a message in a snackbar.
 */
sealed class ArticleError {
    sealed class Dialog : ArticleError() {
        object LoadFailed : Dialog()
        object NotFound : Dialog()
        object CommentsUnavailable : Dialog()
        object ContentFailed : Dialog()
    }

    sealed class Message : ArticleError() {
        object Offline : Message()
        object NetworkError : Message()
    }
}
