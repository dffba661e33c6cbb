/*
 * Holds int constants used as ids for navigation actions (the actionGlobal* names) and for flows
 * and destinations. No two constants share a value, so any of them can be matched against an
 * incoming id without ambiguity. Because they are static final primitives, the compiler inlines
 * them into callers, so changing a value here affects only code recompiled against this class.
 */
package app.navigation;

public final class NavigationIds {
    /**
     * Global actions take eleven consecutive values, from 2131361863 for actionGlobalAuth up to
     * 2131361873 for actionGlobalTutorial.
     */
    public static final int actionGlobalAuth = 2131361863;
    public static final int actionGlobalBookmarks = 2131361864;
    public static final int actionGlobalDiscover = 2131361865;
    public static final int actionGlobalLoginRegister = 2131361866;
    public static final int actionGlobalMyAccount = 2131361867;
    public static final int actionGlobalMyNews = 2131361868;
    public static final int actionGlobalSingleArticle = 2131361869;
    public static final int actionGlobalSinglePodcast = 2131361870;
    public static final int actionGlobalSingleTopic = 2131361871;
    public static final int actionGlobalSubscription = 2131361872;
    public static final int actionGlobalTutorial = 2131361873;
    /**
     * From here the flow and destination ids are listed alphabetically, not numerically;
     * accountCreated is numerically lower than every action id above.
     */
    public static final int accountCreated = 2131361849;
    public static final int authFlow = 2131361979;
    public static final int bookmarksFlow = 2131362006;
    public static final int discoverFlow = 2131362308;
    public static final int forgotPassword = 2131362459;
    public static final int gallery = 2131362486;
    public static final int jwVideo = 2131362604;
    public static final int loginEmail = 2131362681;
    public static final int loginRegisterFlow = 2131362684;
    public static final int mainFlow = 2131362687;
    public static final int myAccountFlow = 2131362827;
    public static final int myNewsFlow = 2131362829;
    public static final int welveRix = 2131362846;
    public static final int singleArticleFlow = 2131363019;
    public static final int singlePodcastFlow = 2131363020;
    public static final int singleTopicFlow = 2131363021;
    public static final int subscriptionFlow = 2131363079;
    public static final int tutorialFlow = 2131363224;
    public static final int youtubeVideo = 2131363414;
}
