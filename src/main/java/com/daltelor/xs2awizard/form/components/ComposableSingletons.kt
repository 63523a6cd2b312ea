package com.daltelor.xs2awizard.form.components

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each id here must equal the one the matching FlickerLine object passes to traceEventStart.
 */
object `ComposableSingletons$FlickerLineKt` {
    internal var lambda_1: Function3<*, *, *, *> = composableLambdaInstance(453250725, false, FlickerSmallerLambda)

    internal var lambda_2: Function3<*, *, *, *> = composableLambdaInstance(-162776612, false, FlickerBiggerLambda)

    internal var lambda_3: Function3<*, *, *, *> = composableLambdaInstance(730917148, false, FlickerLine3)

    internal var lambda_4: Function3<*, *, *, *> = composableLambdaInstance(1434133139, false, FlickerLine4)
}
