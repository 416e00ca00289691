package com.evlenor.postermaker.view

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/** The app's card container for list rows. */
class MyCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardView(context, attrs)
