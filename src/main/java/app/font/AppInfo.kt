package app.font

import b6.b_2

class AppInfo(
    @b_2("admob_ads_id") private var admobAdsId: ArrayList<AdmobAdsId>
) {
    @b_2("id")
    private var id: Int = 0

    /**
     * adsType defaults to "1" unless another value is assigned.
     */
    @b_2("ads_type")
    private var adsType: String = "1"

    @b_2("facebook_ads_id")
    private var facebookAdsId: ArrayList<Any>? = null

    @b_2("name")
    private var name: String = ""

    @b_2("package_name")
    private var packageName: String = ""

    @b_2("image")
    private var image: String = ""

    @b_2("api_key")
    private var apiKey: String = ""

    @b_2("is_down")
    private var isDown: String = ""

    @b_2("is_update")
    private var isUpdate: String = ""

    @b_2("is_message")
    private var isMessage: String = ""

    @b_2("version")
    private var version: String = ""

    @b_2("message")
    private var message: String = ""

    @b_2("created_at")
    private var createdAt: String = ""

    @b_2("updated_at")
    private var updatedAt: String = ""

    /**
     * custom starts as an empty list rather than null.
     */
    @b_2("custom")
    private var custom: ArrayList<AppInfo2> = arrayListOf()

    /**
     * The getters hand out the stored lists directly, not copies.
     */
    fun getAdmobAdsId(): ArrayList<AdmobAdsId> {
        return admobAdsId
    }

    fun getAdsType(): String {
        return adsType
    }

    fun getCustom(): ArrayList<AppInfo2> {
        return custom
    }

    /**
     * Only adsType, admobAdsId and facebookAdsId decide equality and hash. id, name, version,
     * apiKey, custom and the other fields are ignored.
     */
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
        result = 31 * result + (facebookAdsId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AppInfo(adsType=$adsType, admobAdsId=$admobAdsId, facebookAdsId=$facebookAdsId)"
    }
}
