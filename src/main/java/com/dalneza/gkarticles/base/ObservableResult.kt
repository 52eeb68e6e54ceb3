package com.dalneza.gkarticles.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * A LiveData of the result of a request: the data on success, the error on failure.
 */
class ObservableResult<T> : MutableLiveData<ObservableResult.Result<T>>() {

    class Result<T>(val data: T?, val error: Throwable?)

    fun postSuccess(data: T) = postValue(Result(data, null))

    fun postError(error: Throwable) = postValue(Result(null, error))
}

/**
 * Observes the results while [owner] is active: [onSuc] gets each success, [onErr] each failure.
 */
fun <T> ObservableResult<T>.observeResult(
    owner: LifecycleOwner,
    onSuc: (T) -> Unit = {},
    onErr: (Throwable) -> Unit = {}
) {
    observe(owner, androidx.lifecycle.Observer { result ->
        val error = result.error
        @Suppress("UNCHECKED_CAST")
        if (error != null) onErr(error) else onSuc(result.data as T)
    })
}
