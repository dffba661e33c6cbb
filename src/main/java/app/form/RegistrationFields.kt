/*
 * Lists the registration form's fields in display order: first name, last name, email and
 * password. The name fields and the password only have to be non-empty, while the email must match
 * the email pattern.
 */
package app.form

import app.res.StringRes2

class RegistrationFields {

    val fields: List<FormField>
        get() {
            // Each read of fields builds new validators and a new list, and the three non-empty
            // fields share one NotEmptyValidator.
            val notEmpty = NotEmptyValidator()
            val email = EmailValidator()
            return listOf(
                FormField(
                    "name",
                    StringRes2.trinity_mirror_field_name, FormField.FieldType.FIRST_NAME, notEmpty
                ),
                FormField(
                    "last_name",
                    StringRes2.trinity_mirror_field_last_name, FormField.FieldType.LAST_NAME, notEmpty
                ),
                FormField(
                    "email",
                    StringRes2.trinity_mirror_field_email, FormField.FieldType.EMAIL, email
                ),
                FormField(
                    "password",
                    StringRes2.trinity_mirror_field_password, FormField.FieldType.PASSWORD, notEmpty
                )
            )
        }

    /**
     * Always returns an empty list.
     */
    val emptyFields: List<FormField>
        get() = emptyList()
}
