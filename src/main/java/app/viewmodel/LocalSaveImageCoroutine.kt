/*
 * Emits loading, then either the MediaStore list as success or an error carrying the exception
 * message, to the liveData block that calls it.
 */
package app.viewmodel

import androidx.lifecycle.LiveDataScope
import app.font.Resource
import app.font.SaveData

suspend fun SaveImageViewModel.getLocalSaveImage(liveDataScope: LiveDataScope<Resource<List<SaveData>>>) {

    liveDataScope.emit(Resource.loading())
    return try {
        val result = listLocalSaveImages()
        liveDataScope.emit(Resource.success(result))
    } catch (e: Exception) {
        liveDataScope.emit(Resource.error(e.message ?: "Error Occurred!",null))
    }
}
