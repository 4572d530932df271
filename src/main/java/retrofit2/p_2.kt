/*
 * Bridges a Retrofit call into a suspend function by hand. It wraps the caller's intercepted
 * continuation in a cancellable one and enqueues the adapted call with an s_2 callback that
 * resumes it. It then returns whatever the continuation's o() yields.
 */
package retrofit2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CancellableContinuationImpl
import okhttp3.ResponseBody

class p_2<ResponseT> constructor(
    requestFactory: RequestFactory,
    callFactory: okhttp3.Call.Factory,
    responseConverter: Converter<ResponseBody, ResponseT>,
    val d: CallAdapter<ResponseT, Call<ResponseT>>
) : HttpServiceMethod<ResponseT, Any>(requestFactory, callFactory, responseConverter) {

    @Suppress("UNCHECKED_CAST")
    override fun adapt(okHttpCall: OkHttpCall<ResponseT>, args: Array<Any?>): Any? {
        val call = d.adapt(okHttpCall) as Call<Any>
        val continuation = args.last() as Continuation<Any>

        return try {
            // Suspends the caller until the enqueued call delivers its response
            val cancellable = CancellableContinuationImpl<Any>(1, continuation.intercepted())
            cancellable.p()
            // Cancelling the coroutine also cancels the in-flight HTTP call.
            cancellable.invokeOnCancellation { call.cancel() }
            call.enqueue(s_2(cancellable))
            cancellable.o()
        } catch (e: Exception) {
            // Only Exception is caught here, so Errors thrown during setup propagate without going
            // through suspendAndThrow.
            KotlinExtensions.suspendAndThrow(e, continuation)
        }
    }

}
