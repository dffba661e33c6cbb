/*
 * Aliases the view ids used across the tutorial screens as constants of this package. The pager
 * and tlTutorial ids come with next and skip buttons. The welcome, discover and tap-a-tag pages
 * each have an lav id and a tlv header id. The register page has bookmark, opinion and personalize
 * icons and labels, a social login label, a terms label and three buttons. content is the one id
 * without a tutorial prefix.
 */
package tutorialres;

/** View ids of the tutorial layouts. */
public final class ViewIds {
    public static final int btnTutorialNext = R.id.btnTutorialNext;
    public static final int btnTutorialRegisterGoogle = R.id.btnTutorialRegisterGoogle;
    public static final int btnTutorialRegisterNotNow = R.id.btnTutorialRegisterNotNow;
    public static final int btnTutorialRegisterSignIn = R.id.btnTutorialRegisterSignIn;
    public static final int btnTutorialSkip = R.id.btnTutorialSkip;
    public static final int content = R.id.content;
    public static final int ivTutorialRegisterBookmark = R.id.ivTutorialRegisterBookmark;
    public static final int ivTutorialRegisterOpinion = R.id.ivTutorialRegisterOpinion;
    public static final int ivTutorialRegisterPersonalize = R.id.ivTutorialRegisterPersonalize;
    public static final int lavTutorialDiscover = R.id.lavTutorialDiscover;
    public static final int lavTutorialTapATag = R.id.lavTutorialTapATag;
    public static final int lavTutorialWelcome = R.id.lavTutorialWelcome;
    public static final int lblTutorialRegisterBookmark = R.id.lblTutorialRegisterBookmark;
    public static final int lblTutorialRegisterOpinion = R.id.lblTutorialRegisterOpinion;
    public static final int lblTutorialRegisterPersonalize = R.id.lblTutorialRegisterPersonalize;
    public static final int lblTutorialRegisterSocialLogin = R.id.lblTutorialRegisterSocialLogin;
    public static final int lblTutorialRegisterTerms = R.id.lblTutorialRegisterTerms;
    public static final int pagerTutorial = R.id.pagerTutorial;
    public static final int tlTutorial = R.id.tlTutorial;
    public static final int tlvTutorialDiscoverHeader = R.id.tlvTutorialDiscoverHeader;
    public static final int tlvTutorialRegisterHeader = R.id.tlvTutorialRegisterHeader;
    public static final int tlvTutorialTapATagHeader = R.id.tlvTutorialTapATagHeader;
    public static final int tlvTutorialWelcomeHeader = R.id.tlvTutorialWelcomeHeader;
}
