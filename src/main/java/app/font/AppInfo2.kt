/*
 * Holds one app record decoded from JSON by Gson, each property bound to a snake_case key through
 * its SerializedName annotation.
 */
package app.font

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a missing JSON key leaves that property null instead of failing
 * the decode.
 */
class AppInfo2 (
    @SerializedName("id") private val id: Int?,
    @SerializedName("app_id") private val appId: Int?,
    @SerializedName("package_name") var packageName: String?,
    @SerializedName("title") var title: String?,
    @SerializedName("sub_title") private val subTitle: String?,
    @SerializedName("body_text") var bodyText: String?,
    @SerializedName("rate") private val rate: String?,
    @SerializedName("icon") var icon: String?,
    @SerializedName("images") var images: String?,
    @SerializedName("created_at") private val createdAt: String?,
    @SerializedName("updated_at") private val updatedAt: String?
)
