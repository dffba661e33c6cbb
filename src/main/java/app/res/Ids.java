/*
 * Holds one int identifier per name, for use by reference rather than by literal. As static final
 * ints set to literals they are compile-time constants: reading classes get the value copied in at
 * compile time, and the constants may appear as case labels in a switch.
 */
package app.res;

/**
 * Values increase strictly with the order of the field names, so every constant in this class is
 * distinct and no switch over them can have duplicate labels.
 */
public final class Ids {
    public static final int accountCreated = 2131361849;

    public static final int accountCreatedFragment = 2131361850;

    /**
     * The action constants lie between 2131361853 and 2131361893 with gaps, so they cannot be
     * walked as a contiguous range.
     */
    public static final int actionAccountCreated = 2131361853;

    public static final int actionErrorWithSingleButton = 2131361857;

    public static final int actionErrorWithTwoButtons = 2131361858;

    public static final int actionForgotPassword = 2131361859;

    public static final int actionForgotPasswordError = 2131361860;

    public static final int actionForgotPasswordSuccess = 2131361861;

    public static final int actionLoginEmail = 2131361875;

    public static final int actionLoginRegister = 2131361876;

    public static final int actionRegisterEmail = 2131361878;

    public static final int actionUpdatePasswordSuccess = 2131361893;

    public static final int btnClose = 2131362029;

    public static final int btnCreate = 2131362031;

    public static final int btnDeleteDialogCancel = 2131362034;

    public static final int btnDeleteDialogDelete = 2131362035;

    public static final int btnDeletedDialogClose = 2131362037;

    public static final int btnDone = 2131362040;

    public static final int btnEmailRegistration = 2131362041;

    public static final int btnError = 2131362042;

    public static final int btnErrorLeft = 2131362044;

    public static final int btnErrorRight = 2131362045;

    public static final int btnForgotPassword = 2131362050;

    public static final int btnGoogleLogin = 2131362051;

    public static final int btnRegister = 2131362072;

    public static final int btnResend = 2131362074;

    public static final int btnReset = 2131362075;

    public static final int btnRetry = 2131362076;

    public static final int btnSave = 2131362077;

    public static final int btnSend = 2131362078;

    public static final int btnSignIn = 2131362080;

    public static final int btnStartAgain = 2131362082;

    public static final int clLoginDialog = 2131362180;

    public static final int deepLink = 2131362286;

    public static final int deleteAccountDialogFragment = 2131362289;

    public static final int deletedAccountNotificationDialog = 2131362290;

    public static final int divider = 2131362324;

    /**
     * The six emailVerification names take the consecutive values 2131362341 to 2131362346.
     */
    public static final int emailVerification = 2131362341;

    public static final int emailVerificationAccountCreatedFragment = 2131362342;

    public static final int emailVerificationErrorWithSingleButtonFragment = 2131362343;

    public static final int emailVerificationErrorWithTwoButtonsFragment = 2131362344;

    public static final int emailVerificationFragment = 2131362345;

    public static final int emailVerificationInitialFragment = 2131362346;

    public static final int evEmail = 2131362358;

    public static final int evPassword = 2131362359;

    public static final int fcvEmailVerificationFragment = 2131362419;

    public static final int fcvRegisterEmailFragment = 2131362420;

    public static final int forgotPassword = 2131362459;

    public static final int forgotPasswordErrorFragment = 2131362460;

    public static final int forgotPasswordFragment = 2131362461;

    public static final int forgotPasswordSuccessFragment = 2131362462;

    /**
     * fragment_delete_error, fragment_delete_loading and fragment_delete_main_content also exist
     * in Layouts with other values, for example 2131362469 here against 2131558530 there. The
     * class name therefore decides which number a reference gets.
     */
    public static final int fragment_delete_error = 2131362469;

    public static final int fragment_delete_loading = 2131362470;

    public static final int fragment_delete_main_content = 2131362471;

    public static final int gevNoConnection = 2131362496;

    public static final int groupDone = 2131362507;

    public static final int groupRegister = 2131362509;

    public static final int groupSocial = 2131362510;

    public static final int guideline = 2131362517;

    public static final int ivCancel = 2131362557;

    public static final int ivChooser = 2131362558;

    public static final int ivDeleteDialogCancelButton = 2131362564;

    public static final int ivDeletedDialogCancelButton = 2131362565;

    public static final int ivWarningDialog = 2131362597;

    /**
     * Names are ordered by raw character code, and the underscore sorts after uppercase letters.
     * So iv_trinity_mirror_login_button_icon follows ivWarningDialog, and the values still ascend.
     * The same holds for ll_trinity_mirror_ after llSocial and tv_trinity_mirror_ after tvTitle.
     */
    public static final int iv_trinity_mirror_login_button_icon = 2131362600;

    public static final int lavDone = 2131362611;

    public static final int llForm = 2131362659;

    public static final int llRegistrationFields = 2131362669;

    public static final int llSocial = 2131362670;

    public static final int ll_trinity_mirror_login_email_root = 2131362675;

    public static final int ll_trinity_mirror_social_button = 2131362676;

    public static final int loginDialogFragment = 2131362680;

    public static final int loginEmail = 2131362681;

    public static final int loginEmailFragment = 2131362682;

    public static final int loginOrRegisterFragment = 2131362683;

    public static final int nestedEmailVerification = 2131362840;

    public static final int noticeCentreDialogFragment = 2131362861;

    public static final int registerEmailFragment = 2131362950;

    public static final int separator = 2131363004;

    public static final int spinnerRegisterField = 2131363043;

    public static final int tbUpdatePassword = 2131363109;

    public static final int tiEmail = 2131363165;

    public static final int tiScreenName = 2131363166;

    public static final int tilConfirmPassword = 2131363167;

    public static final int tilEmail = 2131363168;

    public static final int tilPassword = 2131363169;

    public static final int tilRegisterField = 2131363170;

    public static final int tilScreenName = 2131363171;

    /**
     * The seven trinity_mirror_ names here take the consecutive values 2131363209 to 2131363215.
     */
    public static final int trinity_mirror_account_created_header1 = 2131363209;

    public static final int trinity_mirror_account_created_header2 = 2131363210;

    public static final int trinity_mirror_account_created_root = 2131363211;

    public static final int trinity_mirror_email_verification_error_two_buttons_root = 2131363212;

    public static final int trinity_mirror_email_verification_initial_root = 2131363213;

    public static final int trinity_mirror_email_verification_single_button_root = 2131363214;

    public static final int trinity_mirror_email_verification_success_root = 2131363215;

    public static final int tvChooser = 2131363232;

    public static final int tvConsent = 2131363233;

    public static final int tvDeleteDialogText = 2131363234;

    public static final int tvDeleteDialogTitle = 2131363235;

    public static final int tvDeleteDialogWarning = 2131363236;

    public static final int tvDeletedDialogText = 2131363237;

    public static final int tvDeletedDialogTitle = 2131363238;

    public static final int tvDescription = 2131363239;

    public static final int tvDoneTitle = 2131363242;

    public static final int tvEmail = 2131363243;

    public static final int tvError = 2131363245;

    public static final int tvErrorText = 2131363248;

    public static final int tvErrorTitle = 2131363249;

    public static final int tvIntro = 2131363257;

    public static final int tvNote = 2131363260;

    public static final int tvRedirectFromLinking = 2131363273;

    public static final int tvRegisterSocial = 2131363274;

    public static final int tvRegisterTerms = 2131363275;

    public static final int tvSocial = 2131363277;

    public static final int tvSocialProviders = 2131363278;

    public static final int tvSpinnerError = 2131363279;

    public static final int tvSuccessText = 2131363290;

    public static final int tvSuccessTitle = 2131363291;

    public static final int tvTitle = 2131363307;

    public static final int tv_trinity_mirror_login_button_title = 2131363311;

    /**
     * The three updatePassword names take the consecutive values 2131363340 to 2131363342.
     */
    public static final int updatePassword = 2131363340;

    public static final int updatePasswordFragment = 2131363341;

    public static final int updatePasswordSuccessFragment = 2131363342;

    public static final int usernameDialogFragment = 2131363346;

    public static final int viewAppBar = 2131363368;

    public static final int viewDeleteSeparator = 2131363369;

    public static final int viewDeletedSeparator = 2131363370;
}
