/*
 * Provides helpers for the app's file storage: locating the files directory, reading text,
 * renaming, deleting, copying streams to files and unzipping archives into a directory. Failures
 * are reported in two ways. readTextOrNull and unzip catch errors and return null or false,
 * logging to MelsadexLog and SumoLogger, while renameFile and writeStreamToFile throw IOException
 * to the caller.
 */
package app.util2

import android.content.Context
import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.sumologger.SumoLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream

internal object FileUtils {
    @JvmStatic
    fun getFilesDirPath(context: Context): String? {
        // If filesDir throws NullPointerException, the path of the app's external files directory
        // is returned instead, and that path may itself be null.
        return try {
            context.filesDir.toString()
        } catch (e: NullPointerException) {
            context.getExternalFilesDir(null)?.path
        }
    }

    @JvmStatic
    fun readTextOrNull(file: File, retried: Boolean = false) = try {
        file.bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        if (retried) {
            val message = "Retried and still not possible to read file: $file"
            MelsadexLog.e("IoUtils", message, e)
            SumoLogger.g.latestInstance?.let { instance ->
                instance.e(
                    "IoUtils.tryReadFile",
                    message,
                    e
                )
            }
        }
        null
    }

    /**
     * Renames oldPath to newPath, deleting any existing newPath first.
     *
     * @param oldPath the file to be renamed
     * @param newPath the resulting file
     * @throws IOException if the rename fails
     */
    @JvmStatic
    @Throws(IOException::class)
    fun renameFile(oldPath: File, newPath: File) {
        // deleteRecursively allows a non-empty target directory to be replaced; if renameTo
        // returns false, for example when moving across file systems, the method throws an
        // IOException.
        if (newPath.exists()) {
            newPath.deleteRecursively()
        }
        if (oldPath.renameTo(newPath).not()) {
            throw IOException("Could not rename $oldPath to $newPath")
        }
    }

    @JvmStatic
    fun deleteFile(file: File): Boolean = if (file.exists()) file.delete() else false

    @JvmStatic
    fun unzip(inputStream: InputStream, destDir: File): Boolean {
        val buffer = ByteArray(1024)
        var zis: ZipInputStream? = null
        var fos: FileOutputStream? = null
        try {
            zis = ZipInputStream(inputStream.buffered())


            destDir.mkdirs()

            // Entries are copied one by one in 1024-byte chunks, and directory entries only create
            // folders. Any IOException, including a rejected entry path, stops extraction and
            // makes the method return false; files already written are left in place.
            while (true) {
                val zipInputStream = zis.nextEntry ?: break
                val zipEntryName = zipInputStream.name
                if (zipInputStream.isDirectory) {
                    resolveEntry(destDir, zipEntryName).mkdirs()
                    continue
                }
                val newFile = resolveEntry(destDir, zipEntryName)
                fos = FileOutputStream(newFile)

                var len: Int
                while (zis.read(buffer).also { len = it } != -1) {
                    fos.write(buffer, 0, len)
                }
                fos.close()
                zis.closeEntry()
            }
            zis.close()
            return true
        } catch (e: IOException) {
            MelsadexLog.e("IoUtils", "unable to unzip", e)
            SumoLogger.g.latestInstance?.let { instance ->
                instance.e(
                    "IoUtils",
                    "Unable to unzip",
                    e
                )
            }
            return false
        } finally {
            try {
                zis?.close()
                // The finally block closes both streams again, even on the normal path; any error
                // from these closes is only printed.
                fos?.close()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    @Throws(IOException::class)
    private fun resolveEntry(destDir: File, entryName: String): File {
        val base = destDir.canonicalFile
        val target = destDir.resolve(entryName).canonicalFile
        if (target != base && !target.path.startsWith(base.path + File.separator)) {
            throw IOException("Zip entry is outside of the target directory: $entryName")
        }
        return target
    }

    @JvmStatic
    @Throws(IOException::class)
    fun writeStreamToFile(inputStream: InputStream, file: File){
        // Copies the whole stream and closes the file; the input stream is left open for the
        // caller to close.
        file.outputStream().use { inputStream.copyTo(it) }
    }
}
