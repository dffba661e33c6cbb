/*
 * Builds Graph API POST requests that upload an image to me/staging_resources as a "file"
 * parameter typed image/png. createStagingRequest dispatches on the Uri. File Uris with a path are
 * opened as a read-only descriptor through createFileStagingRequest, and content Uris are wrapped
 * directly. Any other Uri throws FacebookException. The requests are only built here, not
 * executed.
 */
package app.staging

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import util.UriUtils
import java.io.File
import java.io.FileNotFoundException

object StagingUploader {

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun createStagingRequest(accessToken: AccessToken?, imageUri: Uri, callback: GraphRequest.Callback?): GraphRequest {
        val uriPath = imageUri.path

        // A file Uri whose path is null falls through to the content check and then to the
        // exception.
        return if (UriUtils.isFileUri(imageUri) && uriPath != null) {
            val photoFile = File(uriPath)
            createFileStagingRequest(accessToken, photoFile, callback)
        } else if (UriUtils.isContentUri(imageUri)) {
            val photo = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png");
            val params = Bundle(1)
            params.putParcelable("file", photo)
            GraphRequest(accessToken, "me/staging_resources", params, HttpMethod.POST, callback)
        } else
            throw FacebookException("The image Uri must be either a file:// or content:// Uri");
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun createFileStagingRequest(accessToken: AccessToken?, file: File?, callback: GraphRequest.Callback?): GraphRequest {
        // Throws FileNotFoundException when the file cannot be opened.
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)

        val photo = GraphRequest.ParcelableResourceWithMimeType(descriptor, "image/png");

        val params = Bundle(1)
        params.putParcelable("file", photo)

        return GraphRequest(accessToken, "me/staging_resources", params, HttpMethod.POST, callback)
    }

}
