/*
 * Holds named int constants and no logic; as compile-time constants their values are inlined into
 * code that reads them, so a changed value only takes effect where that code is recompiled.
 */
package app.res2;

public final class ViewIds {

    public static final int mcvPlayer = 2131362718;

    public static final int mcvTextToSpeechPlayer = 2131362721;

    public static final int mcvPodcastsMiniPlayer = 2131362719;

    public static final int includeMainTopicNewArticles = 2131362542;

    public static final int ivSplashLogo = 2131362584;

    /**
     * No two constants in this class share a value, so none of these names can stand in for
     * another.
     */
    public static final int jwPlayerFragment = 2131362603;
    public static final int llMainBottom = 2131362663;
    public static final int clMain = 2131362181;
    public static final int ablMain = 2131361813;
    public static final int tbMain = 2131363107;

    public static final int pbMainMyPrivacy = 2131362895;

    public static final int bnvMain = 2131362004;
    public static final int frMainNavHost = 2131362463;

    public static final int ablExternalLink = 2131361812;
    public static final int tbExternalLink = 2131363106;
    public static final int pbExternalLink = 2131362893;
    public static final int wvExternalLink = 2131363408;

    public static final int youtubeFragment = 2131363413;

    public static final int coolExternalLink = 2131362266;

    public static final int myAccountFlow = 2131362827;

    public static final int bookmarksFlow = 2131362006;

    public static final int article_title_external = 2131361975;
}
