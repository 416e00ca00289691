/*
 * Parses an app configuration record and exposes its ad settings through three getters: the AdMob
 * id list, the ads type and the custom AppInfo2 entries. The other fields are kept only as parsed
 * data with no accessor. Equality, hashing and text form look only at adsType, admobAdsId and
 * facebookAdsId, so records with different names, versions or messages still compare equal.
 */
package app.font

import com.google.gson.annotations.SerializedName

class AppInfo(
    @SerializedName("admob_ads_id") private var admobAdsId: ArrayList<AdmobAdsId>
) {
    @SerializedName("id")
    private var id: Int = 0

    /**
     * Starts as "1"; the getter returns the stored string as is, without parsing it into a number.
     */
    @SerializedName("ads_type")
    private var adsType: String = "1"

    @SerializedName("facebook_ads_id")
    private var facebookAdsId: ArrayList<Any>? = null

    @SerializedName("name")
    private var name: String = ""

    @SerializedName("package_name")
    private var packageName: String = ""

    @SerializedName("image")
    private var image: String = ""

    @SerializedName("api_key")
    private var apiKey: String = ""

    @SerializedName("is_down")
    private var isDown: String = ""

    @SerializedName("is_update")
    private var isUpdate: String = ""

    @SerializedName("is_message")
    private var isMessage: String = ""

    @SerializedName("version")
    private var version: String = ""

    @SerializedName("message")
    private var message: String = ""

    @SerializedName("created_at")
    private var createdAt: String = ""

    @SerializedName("updated_at")
    private var updatedAt: String = ""

    @SerializedName("custom")
    private var custom: ArrayList<AppInfo2> = arrayListOf()

    fun getAdmobAdsId(): ArrayList<AdmobAdsId> {
        return admobAdsId
    }

    fun getAdsType(): String {
        return adsType
    }

    fun getCustom(): ArrayList<AppInfo2> {
        return custom
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInfo) return false

        if (adsType != other.adsType) return false
        if (admobAdsId != other.admobAdsId) return false
        return facebookAdsId == other.facebookAdsId
    }

    override fun hashCode(): Int {
        var result = adsType.hashCode()
        result = 31 * result + admobAdsId.hashCode()
        // A null facebookAdsId contributes 0, and equals treats two null lists as equal.
        result = 31 * result + (facebookAdsId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AppInfo(adsType=$adsType, admobAdsId=$admobAdsId, facebookAdsId=$facebookAdsId)"
    }
}
