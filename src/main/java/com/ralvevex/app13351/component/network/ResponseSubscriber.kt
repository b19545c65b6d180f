package com.ralvevex.app13351.component.network

import rx.Subscriber

/**
 * Subscriber that hands each item to onSuccess and turns a failure into a RetrofitException.
 */
abstract class ResponseSubscriber<T> : Subscriber<T>() {

    abstract fun onSuccess(response: T)

    abstract fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?)

    override fun onNext(t: T) = onSuccess(t)

    override fun onError(e: Throwable) {
        val exception = RetrofitException.from(e)
        onError(exception, exception.errorId, exception.message)
    }

    override fun onCompleted() {
    }
}
