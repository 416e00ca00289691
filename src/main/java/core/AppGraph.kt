package core

import android.content.Context

/** The app's object graph: its services live in the Koin module (di.appModule). */
class AppGraph private constructor(val context: Context) {
    companion object {
        fun create(context: Context): AppGraph = AppGraph(context.applicationContext)
    }
}
