/*
 * Provides the saved images as LiveData in two ways: a MediaStore query by relative path, and a
 * plain directory listing under public DCIM. Each load builder runs its work on the IO dispatcher
 * through the extension functions. Those functions call back into the listing methods here and
 * wrap the result in Resource.
 */
package app.viewmodel

import android.app.Application
import android.content.ContentUris
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.font.Resource
import app.font.SaveData
import java.io.File
import kotlinx.coroutines.Dispatchers

class SaveImageViewModel(
    val application: Application
) : ViewModel() {

    /** Saved images through MediaStore (API 29 and later). */
    fun loadSavedImages() = liveData<Resource<List<SaveData>>>(Dispatchers.IO) { getLocalSaveImage(this) }

    /** Saved images as files of the public DCIM folder (before API 29). */
    fun load() = liveData<Resource<List<SaveData>>>(Dispatchers.IO) { getLocalSaveImageFile(this) }

    /**
     * Returns one SaveData per matching image, holding only its content URI, newest added first.
     * It gives an empty list if the query matches nothing or returns a null cursor.
     */
    fun listLocalSaveImages(): MutableList<SaveData> {
        val images = mutableListOf<SaveData>()

        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.RELATIVE_PATH
        )

        // The pattern has a trailing wildcard, so "DCIM/Vividpostermaker/" and its subfolders match,
        // and so does any sibling folder whose name starts with "Vividpostermaker".
        val selection = "${MediaStore.Images.Media.RELATIVE_PATH} like ? "

        val selectionArgs = arrayOf(
            "%" + Environment.DIRECTORY_DCIM + "/${"Vividpostermaker"}%"
        )

        val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"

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
                val contentUri =
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                    images.add(SaveData(null, contentUri, ""))
            }

        }
        return images
    }

    fun listLocalSaveImageFiles(): MutableList<SaveData> {
        val images = mutableListOf<SaveData>()
        val dir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .toString() + File.separator + "Vividpostermaker"
        )
        // A missing folder, a path that is not a directory, or a null from listFiles each give an
        // empty list. Every entry found, subfolders included, becomes a SaveData with only its
        // File set.
        if (dir.isDirectory) {
            dir.listFiles()?.let {
                it.toList().forEach {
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
