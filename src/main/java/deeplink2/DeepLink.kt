package deeplink2

import com.jaltevio.navigation.model.WebContentType

sealed class DeepLink(val url: String) {
    class ArticleDetail(
        topicKey: String,
        topicName: String,
        teaserPosition: Int
    ) :
        DeepLink("reachapp://articleDetail?topicKey=$topicKey&topicName=$topicName&teaserPosition=$teaserPosition")

    class ExternalArticle(articleId: String) :
        DeepLink("reachapp://externalSingleArticle?articleId=$articleId")

    class NoticeCentre(ssoMessage: String) :
        DeepLink("reachapp://noticeCentre?ssoMessage=$ssoMessage")

    class Username :
        DeepLink("reachapp://username")

    class DeletedAccountNotification :
        DeepLink("reachapp://deletedAccountNotification")

    class DeleteAccount : DeepLink("reachapp://deleteAccount")

    /**
     * Both arguments are nullable, and a null is interpolated as the literal text null.
     */
    class PuzzleArticle(url: String?, name: String?) :
        DeepLink("reachapp://puzzleArticle?url=$url&name=$name")

    /**
     * The query value is whatever webContentType's toString() returns.
     */
    class WebContent(webContentType: WebContentType) :
        DeepLink("reachapp://webContent?webContentType=$webContentType")

    class EmailVerification(token: String) :
        DeepLink("reachapp://emailVerification?token=$token")

    class UpdatePassword(token: String) :
        DeepLink("reachapp://updatePassword?token=$token")
}
