/*
 * Opens CreateLogoActivity for a saved design. The clicked item is cast to TemplateInfo and stored
 * in the activity's static sharedTemplate, and the intent extras mark it as a local MY_TEMP
 * design.
 */
package app.background

class OpenTemplateAction(private val owner: MyDesignsFragment) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
      val mTemplate = item as app.font.TemplateInfo
      com.evlenor.postermaker.activity.ui.CreateLogoActivity.sharedTemplate = mTemplate
      val intent = android.content.Intent(owner.activity, com.evlenor.postermaker.activity.ui.CreateLogoActivity::class.java)
      intent.putExtra("loadUserFrame", false)
      intent.putExtra("isLocal", true)
      intent.putExtra("Temp_Type", "MY_TEMP")
      owner.startActivity(intent)
    }
  }
