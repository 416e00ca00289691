package app.font

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun <R> executeAsyncTask(scope: CoroutineScope, onPreExecute: () -> Unit, task: () -> R, onPostExecute: (R) -> Unit): Job {
    val uiScope: CoroutineScope = scope
    // onPreExecute and onPostExecute run on the scope's dispatcher. If task throws, onPostExecute
    // is skipped.
    return uiScope.launch {
        onPreExecute()
        // runs the task off the caller's dispatcher, then hands the result back
        val result = withContext(Dispatchers.IO) { task() }
        onPostExecute(result)
    }
}
