/*
 * Holds named int constants listed in strictly rising value order, 2131361814 through 2131363410,
 * so each value appears once. That span lies above every value in DrawableResources and below
 * every value in LayoutResources, so among these classes a raw number seen at run time points to
 * this class by its range alone. As constant variables they are inlined into readers at compile
 * time and can label switch cases.
 */
package app.factory;

public final class IdResources {
  public static final int ablProfile = 2131361814;

  public static final int accountViewProfile = 2131361851;

  /**
   * The actionTo constants sit close together, from 2131361879 to 2131361891, but not every step
   * between them is used here, so code must not derive one from another by adding an offset.
   */
  public static final int actionToAccountCreated = 2131361879;

  public static final int actionToDbHealth = 2131361880;

  public static final int actionToDevOptions = 2131361881;

  public static final int actionToFeedback = 2131361882;

  public static final int actionToForgotPassword = 2131361885;

  public static final int actionToLoginEmail = 2131361886;

  public static final int actionToProfile = 2131361888;

  public static final int actionToRemoteConfig = 2131361890;

  public static final int actionToWebContent = 2131361891;

  public static final int appbar = 2131361944;

  /**
   * The btn constants run from 2131362025 to 2131362096 in name order; for example btnLogout is
   * 2131362053 and btnMyDetails is 2131362057.
   */
  public static final int btnAlreadyVerified = 2131362025;

  public static final int btnContactUs = 2131362030;

  public static final int btnDarkMode = 2131362032;

  public static final int btnDeleteProfile = 2131362036;

  public static final int btnDevOptions = 2131362038;

  public static final int btnFeedbackApp = 2131362046;

  public static final int btnFeedbackCommenting = 2131362047;

  public static final int btnFeedbackCommentingRules = 2131362048;

  public static final int btnFeedbackEditorial = 2131362049;

  public static final int btnLoginOrRegister = 2131362052;

  public static final int btnLogout = 2131362053;

  public static final int btnMyDetails = 2131362057;

  public static final int btnMyPrivacy = 2131362058;

  public static final int btnNotifications = 2131362059;

  public static final int btnPrivacyPolicy = 2131362068;

  public static final int btnShare = 2131362079;

  public static final int btnSsoMoreInfo = 2131362081;

  public static final int btnTermsAndConditions = 2131362088;

  public static final int btnVersion = 2131362096;

  public static final int ctbProfile = 2131362273;

  public static final int dbHealthFragment = 2131362280;

  public static final int db_health_row_title_TextView = 2131362281;

  public static final int db_health_row_value_TextView = 2131362282;

  public static final int deepLink = 2131362286;

  public static final int devOptionsFragment = 2131362298;

  public static final int divFirstDivider = 2131362323;

  public static final int feedbackFragment = 2131362421;

  /**
   * feedback_app, feedback_commenting and feedback_editorial reuse names that LayoutResources also
   * declares, with different values (2131362422 here against 2131558517 there for feedback_app),
   * so each reference must be qualified by class to get the intended number.
   */
  public static final int feedback_app = 2131362422;

  public static final int feedback_commenting = 2131362423;

  public static final int feedback_editorial = 2131362424;

  public static final int flSsoAccountContainer = 2131362443;

  public static final int fragment_db_health_clean_db = 2131362465;

  public static final int fragment_db_health_recycler_view = 2131362466;

  public static final int fragment_db_health_refresh = 2131362467;

  public static final int fragment_db_health_share = 2131362468;

  /**
   * The fragment_developer_ constants take each value from 2131362472 to 2131362478 in turn, with
   * fragment_remote_config_widget as the last.
   */
  public static final int fragment_developer_add_FloatingActionButton = 2131362472;

  public static final int fragment_developer_content_CoordinatorLayout = 2131362473;

  public static final int fragment_developer_db_health = 2131362474;

  public static final int fragment_developer_history_RecyclerView = 2131362475;

  public static final int fragment_developer_remote_configs = 2131362476;

  public static final int fragment_developer_share_channel_id = 2131362477;

  public static final int fragment_remote_config_widget = 2131362478;

  public static final int gevWebContent = 2131362499;

  public static final int history_item_remove_Button = 2131362522;

  public static final int history_item_url_TextView = 2131362523;

  public static final int history_item_url_title_TextView = 2131362524;

  public static final int ivNotVerifiedIcon = 2131362578;

  public static final int ivProfileAvatar = 2131362583;

  public static final int ivSsoAvatar = 2131362585;

  public static final int llAccountsView = 2131362655;

  public static final int llExtras = 2131362658;

  public static final int llItems = 2131362660;

  public static final int llMyAccountExtras = 2131362664;

  public static final int llMyAccountPreferences = 2131362665;

  public static final int llMyAccountUserOptions = 2131362666;

  /**
   * myAccountFragment (2131362828) and myaccount_root (2131362830) are separate constants whose
   * names differ only in case and underscores, so the exact spelling decides which value a
   * reference gets.
   */
  public static final int myAccountFragment = 2131362828;

  public static final int myaccount_root = 2131362830;

  public static final int pbWebContent = 2131362898;

  public static final int pevEmail = 2131362901;

  public static final int pevFirstName = 2131362902;

  public static final int pevLastName = 2131362903;

  public static final int pevPassword = 2131362904;

  public static final int pevUsername = 2131362905;

  public static final int profileContentRoot = 2131362936;

  public static final int profileFragment = 2131362937;

  public static final int remoteConfigFragment = 2131362952;

  public static final int scrollView = 2131362985;

  public static final int space = 2131363035;

  public static final int switchNotifications = 2131363084;

  public static final int tbProfile = 2131363108;

  public static final int title_search_EditText = 2131363177;

  public static final int title_search_TextView = 2131363178;

  public static final int tlbMyAccount = 2131363186;

  /**
   * The trinity_mirror_profile_ constants fill 2131363216 to 2131363223, one value apiece.
   * trinity_mirror_profile_button_reset also exists in StringResources as 2132018056, which is a
   * different number from the 2131363216 here, so the two are not interchangeable.
   */
  public static final int trinity_mirror_profile_button_reset = 2131363216;

  public static final int trinity_mirror_profile_content = 2131363217;

  public static final int trinity_mirror_profile_default_avatar = 2131363218;

  public static final int trinity_mirror_profile_field_desc = 2131363219;

  public static final int trinity_mirror_profile_field_icon = 2131363220;

  public static final int trinity_mirror_profile_field_value = 2131363221;

  public static final int trinity_mirror_profile_main_content = 2131363222;

  public static final int trinity_mirror_profile_space = 2131363223;

  public static final int tvApiEndpoint = 2131363229;

  public static final int tvFeedbackText = 2131363252;

  public static final int tvSsoEmail = 2131363280;

  public static final int tvSsoLabel = 2131363281;

  public static final int tvSsoNotVerifiedLabel = 2131363282;

  public static final int tvSsoUser = 2131363283;

  public static final int tvVersion = 2131363308;

  public static final int url_search_EditText = 2131363343;

  public static final int url_search_TextView = 2131363344;

  public static final int viewAppBar = 2131363368;

  public static final int webContentFragment = 2131363391;

  /**
   * wvWebContent holds the largest value in the class, 2131363410, which is still below the
   * smallest value in LayoutResources, 2131558472.
   */
  public static final int wvWebContent = 2131363410;
}
