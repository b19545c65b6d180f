package com.ralvevex.app13351.component.network

import java.lang.reflect.Type
import java.util.Collections
import java.util.WeakHashMap
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Hands every call to the next adapter (the coroutine one) and remembers which call stands behind
 * each Deferred it returns, so that TokenErrorHandler can send a call again after a token refresh.
 */
object RetryableCallAdapterFactory : CallAdapter.Factory() {
    private val calls = Collections.synchronizedMap(WeakHashMap<Any, Call<*>>())

    fun callOf(adapted: Any): Call<*>? = calls[adapted]

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *> {
        @Suppress("UNCHECKED_CAST")
        val next = retrofit.nextCallAdapter(this, returnType, annotations) as CallAdapter<Any, Any>
        return object : CallAdapter<Any, Any> {
            override fun responseType(): Type = next.responseType()

            override fun adapt(call: Call<Any>): Any = next.adapt(call).also { calls[it] = call }
        }
    }
}
