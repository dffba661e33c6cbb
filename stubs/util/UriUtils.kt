// Stands for com.facebook.internal.Utility (isFileUri, isContentUri) under the name util.UriUtils.
package util

import android.net.Uri
import com.facebook.internal.Utility

object UriUtils {
    @JvmStatic
    fun isFileUri(uri: Uri?): Boolean = Utility.isFileUri(uri)

    @JvmStatic
    fun isContentUri(uri: Uri?): Boolean = Utility.isContentUri(uri)
}
