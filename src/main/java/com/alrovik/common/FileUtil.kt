package com.alrovik.common

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * File helpers for picked and captured images.
 */
object FileUtil {

    private const val MAX_PHOTO_SIDE = 1024

    /**
     * Copies the content behind [uri] into the app cache under the same display name and returns
     * that copy.
     *
     * @throws IOException if the content cannot be opened or written.
     */
    @Throws(IOException::class)
    fun from(context: Context, uri: Uri): File {
        val file = File(context.cacheDir, fileName(context, uri))
        val input = context.contentResolver.openInputStream(uri)
            ?: throw IOException("Cannot open $uri")
        input.use { source ->
            FileOutputStream(file).use { target -> source.copyTo(target) }
        }
        return file
    }

    private fun fileName(context: Context, uri: Uri): String {
        var name: String? = null
        if (uri.scheme == "content") {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) name = cursor.getString(0)?.substringAfterLast('/')
                }
        }
        return name ?: uri.lastPathSegment?.substringAfterLast('/') ?: "${System.currentTimeMillis()}.jpg"
    }

    /** Asks the media scanner to index the file at [path] so it shows in the gallery. */
    fun refreshGallery(context: Context, path: String?) {
        if (path == null) return
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }

    /**
     * Scales [bitmap] so its longer side is at most 1024 px and writes it as an 80% JPEG over the
     * file at [path]. Returns that file, or null when there is no bitmap or path, or writing fails.
     */
    fun saveScaledPhotoToFile(context: Context?, bitmap: Bitmap?, path: String?): File? {
        if (bitmap == null || path == null) return null
        val longer = maxOf(bitmap.width, bitmap.height)
        val scaled = if (longer > MAX_PHOTO_SIDE) {
            val ratio = MAX_PHOTO_SIDE.toFloat() / longer
            Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * ratio).toInt(),
                (bitmap.height * ratio).toInt(),
                true
            )
        } else {
            bitmap
        }
        val file = File(path)
        return try {
            FileOutputStream(file).use { scaled.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
