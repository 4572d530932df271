/*
 * Adapts a Retrofit service call for a suspend function. The call adapter d wraps the OkHttpCall,
 * and the call and the continuation are passed to one of two KotlinExtensions routines, chosen by
 * e. Non-fatal throwables go through suspendAndThrow, while fatal JVM errors propagate
 * immediately.
 */
package retrofit2

import kotlin.coroutines.Continuation
import okhttp3.ResponseBody

class o_2<ResponseT> constructor(
    requestFactory: RequestFactory,
    callFactory: okhttp3.Call.Factory,
    responseConverter: Converter<ResponseBody, ResponseT>,
    val d: CallAdapter<ResponseT, Call<ResponseT>>,
    val e: Boolean
) : HttpServiceMethod<ResponseT, Any>(requestFactory, callFactory, responseConverter) {

    @Suppress("UNCHECKED_CAST")
    override fun adapt(okHttpCall: OkHttpCall<ResponseT>, args: Array<Any?>): Any {
        val call = d.adapt(okHttpCall) as Call<Any>
        // Kotlin passes a suspend function's continuation as its last argument, so args must be
        // non-empty here.
        val continuation = args.last() as Continuation<Any>

        return try {
            if (e) {
                KotlinExtensions.c(call, continuation)
            } else {
                KotlinExtensions.b(call, continuation)
            }
        } catch (error: VirtualMachineError) {
            // Fatal errors are rethrown instead of being delivered to the continuation
            throw error
        } catch (error: ThreadDeath) {
            throw error
        } catch (error: LinkageError) {
            throw error
        } catch (t: Throwable) {
            KotlinExtensions.suspendAndThrow(t, continuation)
        }
    }

}
