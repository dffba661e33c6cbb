/*
 * Helpers for a feedback email. The subject is the app name and subject id joined with no
 * separator, the body fills a format template positionally, and sendEmail opens an app chooser for
 * a send intent. The template's placeholders take, in order: manufacturer, model, version, app
 * name, SDK level as an Int and installation id. A null version prints as "null" under %s.
 */
package app.email

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.StringRes
import app.resources.email.EmailResourceIds

/**
 * Build Subject line using AppName
 */
fun buildSubjectLine(appName: String, subjectId: String): String =
    "$appName$subjectId"

/**
 * Build content using version information
 */
fun buildEmailBody(
    version: String?,
    appName: String,
    installationId: String,
    emailContent: String
): String =
    String.format(
        emailContent,
        Build.MANUFACTURER,
        Build.MODEL,
        version,
        appName,
        Build.VERSION.SDK_INT,
        installationId
    )

/**
 * Sends an Email to specified address
 */
fun sendEmail(
    context: Context,
    emailSubject: String,
    emailContent: String,
    @StringRes emailAddresssRes: Int = EmailResourceIds.email_app_feedback
) {
    val resources = context.resources;
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = resources.getString(EmailResourceIds.email_type)
        // EXTRA_EMAIL expects a String array, so the single resource address is wrapped in one.
        putExtra(Intent.EXTRA_EMAIL, arrayOf(resources.getString(emailAddresssRes)))
        putExtra(Intent.EXTRA_SUBJECT, emailSubject)
        putExtra(Intent.EXTRA_TEXT, emailContent)
    }
    // Wrapping the intent in a chooser makes the user pick a mail app each time rather than going
    // straight to a default handler.
    context.startActivity(Intent.createChooser(intent, resources.getString(EmailResourceIds.email_send_action)))
}
