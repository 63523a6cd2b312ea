package io.belrilix.core_sdk.utils

import app.result.Event
import app.result.Result
import app.result.Results.handle

/** The outcome of a process step, handed to its observer once. */
typealias ProcessEvent<T> = Event<Result<T>>

fun <T> success(value: T): ProcessEvent<T> = Event(Result.Success(value))

fun <T> failure(error: Throwable): ProcessEvent<T> = Event(Result.Failure(error))

/** Runs [onSuccess] or [onError] the first time the event is handled; later calls do nothing. */
fun <T : Any> ProcessEvent<T>.handle(
    onSuccess: (T) -> Unit = {},
    onError: (Throwable) -> Unit = {}
) {
    getContentIfNotHandled()?.handle(onSuccess, onError)
}
