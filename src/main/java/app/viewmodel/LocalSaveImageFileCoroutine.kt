/*
 * Same loading, success or error sequence as getLocalSaveImage, but the list comes from the DCIM
 * folder's files instead of MediaStore.
 */
package app.viewmodel

import androidx.lifecycle.LiveDataScope
import app.font.Resource
import app.font.SaveData

suspend fun SaveImageViewModel.getLocalSaveImageFile(liveDataScope: LiveDataScope<Resource<List<SaveData>>>) {

    liveDataScope.emit(Resource.loading())
    return try {
        val result = listLocalSaveImageFiles()
        liveDataScope.emit(Resource.success(result))
    } catch (e: Exception) {
        liveDataScope.emit(Resource.error(e.message ?: "Error Occurred!",null))
    }
}
