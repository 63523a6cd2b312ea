package app.signing.rx

import java.util.concurrent.TimeUnit
import l9.h_2
import m9.b_2
import o9.c_2

private val noopNextHandler = NoopNextFunction
private val logErrorHandler = LogErrorFunction
private val noopCompleteHandler = NoopCompleteAction

/**
 * onError goes only to the first call, and the subscriber's error slot gets NoopErrorConsumer. By
 * default errors are logged, and completion and values are ignored.
 */
fun h_2.subscribeSafe(
    onError: (Throwable) -> Unit = logErrorHandler,
    onComplete: () -> Unit = noopCompleteHandler,
    onNext: (Any) -> Unit = noopNextHandler
): b_2 = f(FunctionConsumer(onError)).q()
    .u(FunctionConsumer(onNext), NoopErrorConsumer) {
        onComplete()
    }

private object NoopNextFunction : (Any) -> Unit {
    override fun invoke(value: Any) = Unit
}


private object NoopErrorConsumer : c_2<Throwable> {
    override fun accept(t: Throwable) = Unit
}

private class FunctionConsumer<T>(private val function: (T) -> Unit) : c_2<T> {
    override fun accept(t: T) =
        function(t)
}

private object NoopCompleteAction : () -> Unit {
    override fun invoke() = Unit
}

private object LogErrorFunction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) =
        F9.a_2.o(n9.d_2(error))
}

/**
 * timeout is in milliseconds, 200 ms by default.
 */
fun h_2.throttleFirst2(timeout: Long = 200): h_2 =
    this.x(timeout, TimeUnit.MILLISECONDS, G9.a_2.b())
