package com.jaltevio.article.ui.comments

import android.util.Base64

object VfScripts {

    private fun wrapInStyle(cssString: String): String {
        val bytes = cssString.toByteArray()
        // NO_WRAP keeps the Base64 on one line, so it stays a valid single-line JS string literal.
        return """
window.vfQ = window.vfQ || [];
window.vfQ.push(() => {
    var parent = document.getElementsByTagName('head').item(0);
    var style = document.createElement('style');
    style.type = 'text/css';
    style.innerHTML = window.atob("${Base64.encodeToString(bytes, Base64.NO_WRAP)}");
    parent.appendChild(style);
});
 """.trimIndent()
    }

    /**
     * The decoded code goes into a new script element appended to body, so it runs in the page's
     * own context.
     */
    private fun wrapInScript(jsString: String): String {
        val bytes = jsString.toByteArray()
        return """
window.vfQ = window.vfQ || [];
window.vfQ.push(() => {
    var parent = document.getElementsByTagName('body').item(0);
    var script = document.createElement('script');
    script.innerHTML = window.atob("${Base64.encodeToString(bytes, Base64.NO_WRAP)}");
    parent.appendChild(script);
});
""".trimIndent()
    }

    /**
     * Each widget event replaces the page location with an internalnotification url. 'needed' maps
     * to the same url as 'required'. ${"$"} emits a literal dollar sign, because $subscribe would
     * otherwise be read as a Kotlin template.
     */
    fun getSubscriptionScript() = wrapInScript(
            """
window.vf.${"$"}subscribe('authentication', 'signup', () => { window.location.replace( 'internalnotification://signup'); });
window.vf.${"$"}subscribe('authentication', 'login', () => { window.location.replace( 'internalnotification://login'); });
window.vf.${"$"}subscribe('authentication', 'required', () => { window.location.replace( 'internalnotification://required'); });
window.vf.${"$"}subscribe('authentication', 'needed', () => { window.location.replace( 'internalnotification://required'); });
window.vf.${"$"}subscribe('authentication', 'logout', () => { window.location.replace( 'internalnotification://logout'); });
window.vf.${"$"}subscribe('commenting', 'loaded', () => { window.location.replace( 'internalnotification://loaded'); });""".trimIndent()
    )

    /**
     * Ends any existing session before logging in with the token. If either promise rejects, an
     * alert is shown. The token is placed verbatim inside a JS string literal.
     */
    fun loginScript(token: String) =
        """
window.vfQ = window.vfQ || [];
window.vfQ.push(() => {
   window.vf.session.logout()
       .then(() => window.vf.session.login.loginRadius("$token"))
       .catch(e => alert('We are unable to log you in so you can comment. Please try again, or continue reading the posts.'));
});
        """.trimIndent()

    /**
     * Expects raw Base64 PNG data with no data-url prefix. It is drawn at 12px as the up-chevron's
     * background.
     */
    fun thumbsUpIconStyle(thumbsUpIconBase64: String) = wrapInStyle(
    """
.vf-icon_chevron-up {
    background: url('data:image/png;base64,$thumbsUpIconBase64') no-repeat center center;
    background-size: 12px 12px;
    fill: transparent !important;
}
        """.trimIndent())

    private fun themeCss(): String {
        return """
body {
    background-color: #000000;
}
.vf3-comments {
    --background-color: #000000!important;
    --light-text-on-background-color: #828282!important;
    --dark-text-on-background-color: #ffffff!important;
}""".trimIndent()
    }

    /**
     * Hides the conversations footer, share menu and tray trigger.
     */
    private fun hiddenElementsCss(): String {
        return """
.vf3-conversations-footer {
    display: none !important;
}
.vf-share-menu {
    display: none !important;
}
.vf-tray-trigger {
    display: none !important;
}""".trimIndent()
    }

    fun getThemeScript(): String = wrapInStyle(themeCss())

    /**
     * Unlike the others, this is neither queued nor trimmed, and it also disables user zoom.
     */
    fun getViewportScript() =
        """var meta = document.createElement('meta');
meta.name = 'viewport';
meta.content = 'width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no';
var head = document.getElementsByTagName('head')[0];
head.appendChild(meta);"""

    fun getLogoutScript() =
        """
window.vfQ = window.vfQ || [];
window.vfQ.push(() => {
    window.vf.session.logout();
});""".trimIndent()

    fun getHiddenElementsStyle(): String = wrapInStyle(hiddenElementsCss())
}
