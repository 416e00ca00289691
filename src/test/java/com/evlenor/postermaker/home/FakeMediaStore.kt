/*
 * Keeps image rows in an in-memory SQLite table, each tied to a file under the external storage
 * folder, so ContentResolver calls on MediaStore's authority work under Robolectric. insert
 * derives each row's file path from relative_path and the display name. query answers either one
 * row, by the id at the end of the URI, or a listing with the caller's selection and sort.
 * openFile finds the path through query and opens that file, creating its folders. The companion's
 * install registers the provider, and save writes an image through the resolver the same way app
 * code does.
 */
package com.evlenor.postermaker.home

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The device's media store (authority "media"), which Robolectric lacks: image rows in SQLite
 * whose files lie under the external storage folder at RELATIVE_PATH, as MediaStore keeps them.
 */
class FakeMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // create(null) opens an in-memory database, so rows last only as long as this provider.
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE images(_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT, " +
                "mime_type TEXT, relative_path TEXT, datetaken INTEGER, date_added INTEGER)"
        )
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Copies the values so the caller's ContentValues is left unchanged.
        val row = ContentValues(values)
        // For example, relative_path "DCIM/App" and name "a.png" give <external
        // storage>/DCIM/App/a.png.
        val file = File(Environment.getExternalStorageDirectory(), row.getAsString("relative_path") + "/" + row.getAsString("_display_name"))
        row.put("_data", file.path)
        // nanoTime grows within a run, so rows added later sort after earlier ones.
        row.put("date_added", System.nanoTime())
        // The returned URI ends in the new row id, which query reads back as lastPathSegment.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, row))
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        // EXTERNAL_CONTENT_URI ends in "media", which is not a number, so it leads to a listing.
        val id = uri.lastPathSegment?.toLongOrNull()
        return if (id != null) db.query("images", projection, "_id = ?", arrayOf(id.toString()), null, null, null)
        else db.query("images", projection, selection, args, null, null, sort).also { listedOn = Thread.currentThread() }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Reads the row's _data path by id through query.
        val file = File(query(uri, arrayOf("_data"), null, null, null).use { it.moveToFirst(); it.getString(0) })
        // The folder under external storage may not exist before the first write, hence mkdirs.
        file.parentFile!!.mkdirs()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    /**
     * No MIME type is given, and delete and update change nothing, reporting 0 rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /** The thread of the last listing query. */
        var listedOn: Thread? = null

        /**
         * Registers the provider under MediaStore.AUTHORITY, so the application's resolver reaches
         * it.
         */
        fun install() = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)

        /** Saves [bitmap] as SaveDialog does: a row in [folder] (e.g. DCIM/Vividpostermaker), then its bytes. */
        fun save(bitmap: Bitmap, folder: String, name: String): Uri {
            val resolver = RuntimeEnvironment.getApplication().contentResolver
            // The row is inserted first, giving the URI and the file path before any bytes exist.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
            })!!
            // openOutputStream goes through openFile, which opens the file recorded for the new
            // row.
            resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return uri
        }
    }
}
