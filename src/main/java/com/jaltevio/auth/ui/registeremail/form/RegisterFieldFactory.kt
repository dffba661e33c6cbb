/*
 * Picks the concrete field builder from the form field's type. The six text-like types go to
 * TextRegisterField, COMBO to ComboFieldView, and DATE to DateRegisterField. The when is used as a
 * value and has no else branch, so it must list every FieldType.
 */
package com.jaltevio.auth.ui.registeremail.form

import android.content.Context
import app.auth.model.ComboFormField
import app.form.FormField

object RegisterFieldFactory {

    fun createField(context: Context, registerField: FormField): RegisterField<*> {
        return when (registerField.type) {
            FormField.FieldType.PASSWORD,
            FormField.FieldType.USERNAME,
            FormField.FieldType.EMAIL,
            FormField.FieldType.FIRST_NAME,
            FormField.FieldType.LAST_NAME,
            FormField.FieldType.POSTAL_CODE ->
                TextRegisterField.createField(context, registerField)
            FormField.FieldType.COMBO ->
                ComboFieldView.create(context, registerField as ComboFormField)
            FormField.FieldType.DATE ->
                DateRegisterField.createField(context, registerField)
        }
    }
}
