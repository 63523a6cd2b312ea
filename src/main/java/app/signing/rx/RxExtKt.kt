/*
 * Gives Observables a subscribe helper that never delivers an error to the subscriber, plus a
 * millisecond throttle. The private singletons supply default callbacks and adapt Kotlin functions
 * to RxJava Consumers.
 */
package app.signing.rx

import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

private val noopNextHandler = NoopNextFunction
private val logErrorHandler = LogErrorFunction
private val noopCompleteHandler = NoopCompleteAction

/**
 * onError runs first through doOnError, then onErrorComplete turns the error into completion, so
 * onComplete also runs after a failure and the error consumer receives nothing.
 */
fun <T : Any> Observable<T>.subscribeSafe(
    onError: (Throwable) -> Unit = logErrorHandler,
    onComplete: () -> Unit = noopCompleteHandler,
    onNext: (Any) -> Unit = noopNextHandler
): Disposable = doOnError(FunctionConsumer(onError)).onErrorComplete()
    .subscribe(FunctionConsumer(onNext), NoopErrorConsumer) {
        onComplete()
    }

private object NoopNextFunction : (Any) -> Unit {
    override fun invoke(value: Any) = Unit
}


private object NoopErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) = Unit
}

private class FunctionConsumer<T : Any>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) =
        function(t)
}

private object NoopCompleteAction : () -> Unit {
    override fun invoke() = Unit
}

/**
 * Wraps the error so the global RxJavaPlugins handler reports it as unhandled.
 */
private object LogErrorFunction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) =
        io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException(error))
}

/**
 * Keeps the first item and drops the rest until timeout ms have passed, timing on the io
 * scheduler. With 200, items at 0, 150 and 250 ms yield those at 0 and 250.
 */
fun <T : Any> Observable<T>.throttleFirst2(timeout: Long = 200): Observable<T> =
    this.throttleFirst(timeout, TimeUnit.MILLISECONDS, io.reactivex.rxjava3.schedulers.Schedulers.io())
