package app.font

import app.font.json.JsonField

/**
 * Reading name or code before assignment throws UninitializedPropertyAccessException.
 */
class FontItem : Config() {
    @JsonField("name")
    lateinit var name: String

    @JsonField("code")
    lateinit var code: String
}
