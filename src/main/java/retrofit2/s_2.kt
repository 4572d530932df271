/*
 * Resumes a cancellable continuation from either a Retrofit callback or a Play services Task
 * completion. A Retrofit failure or a task exception resumes it with that throwable. A Retrofit
 * response resumes it with the whole Response object, and a cancelled task cancels the
 * continuation.
 */
package retrofit2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuationImpl

class s_2 constructor(
    val a: CancellableContinuationImpl<Any>
) : Callback<Any>, OnCompleteListener<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        a.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        a.resume(response)
    }

    override fun onComplete(task: Task<Any>) {
        task.exception?.let {
            a.resumeWithException(it)
        } ?: run {
            if (task.isCanceled) {
                a.cancel(null)
            } else {
                a.resume(task.result)
            }
        }
    }
}
