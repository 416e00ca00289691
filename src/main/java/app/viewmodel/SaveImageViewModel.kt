package app.viewmodel

import android.app.Application
import android.content.ContentUris
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.ViewModel
import app.font.SaveData
import java.io.File

class SaveImageViewModel(
    val application: Application
) : ViewModel() {

    fun listLocalSaveImages(): MutableList<SaveData> {
        val images = mutableListOf<SaveData>()

        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.RELATIVE_PATH
        )

        // The pattern has a trailing wildcard, so "DCIM/ArtboardStudio/" and its subfolders match,
        // and so does any sibling folder whose name starts with "ArtboardStudio".
        val selection = "${MediaStore.Images.Media.RELATIVE_PATH} like ? "

        val selectionArgs = arrayOf(
            "%" + Environment.DIRECTORY_DCIM + "/${"ArtboardStudio"}%"
        )

        // Newest first by date added, not by the date taken that is also requested.
        val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"

        // A null cursor yields an empty list rather than an error.
        application.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )?.use { cursor ->

            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                // For example, id 42 gives the images content URI with "/42" appended.
                val contentUriFinal =
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                    images.add(SaveData(null, contentUriFinal, ""))
            }

        }
        return images
    }

    fun listLocalSaveImageFiles(): MutableList<SaveData> {
        val images = mutableListOf<SaveData>()
        val dir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .toString() + File.separator + "ArtboardStudio"
        )
        // Returns an empty list when the folder is missing or cannot be listed.
        if (dir.isDirectory) {
            dir.listFiles()?.let {
                c9.f.N(it).forEach {
                    images.add(
                        SaveData(
                            it,
                            null,
                            null
                        )
                    )
                }
            }
        }

        return images
    }
}
