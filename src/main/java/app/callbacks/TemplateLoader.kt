/*
 * Copies a saved template's settings from the activity's template info into the logo screen's
 * fields and static state. It then loads the template when it has a ratio, and finally shakes the
 * remove layout once on the main thread.
 */
package app.callbacks

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TemplateLoader(private val activity: CreateLogoActivity) {

    suspend fun load() {
        val templateInfo = activity.templateInfo
        templateInfo?.let {
            CreateLogoActivity.currentTemplateId = it.templateId
            // Frame name, ratio, profile type and seek value are asserted non-null, so a template
            // missing any of them throws here.
            activity.frameName = it.frameName!!
            CreateLogoActivity.currentTempPath = it.tempPath
            activity.ratio = it.ratio!!
            activity.profileType = it.profileType!!
            activity.hexColor = it.tempColor
            activity.overlayName = it.overlayName
            activity.overlayOpacity = it.overlayOpacity
            activity.seekValue = it.seekValue!!.toInt()
        }
        
        activity.templateInfo?.let { info ->
            info.ratio?.let {
                CreateLogoActivity.loadTemplate(activity, info.tempPath, "created")
            }
        }

        withContext(Dispatchers.Main) {
            YoYo.with(Techniques.Shake)
                .duration(700)
                .repeat(1)
                .playOn(activity.binding.includelayRemove.mainRels)
        }
    }
}
