/*
 * A subclass of Gson's TypeToken that keeps the full generic type List<TextStyle>, which erasure
 * would otherwise lose at runtime.
 */
package com.evlenor.postermaker.activity.ui

import app.font.TextStyle
import com.google.gson.reflect.TypeToken

class StickerListTypeToken : TypeToken<List<TextStyle>>()
