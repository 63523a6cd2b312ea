package com.daltelor.xs2awizard.form.components

import Jb.q_2
import R.c_2

/**
 * Each id here must equal the one the matching FlickerLine object passes to p_2.Q.
 */
object `ComposableSingletons$FlickerLineKt` {
    internal var lambda_1: q_2<*, *, *, *> = c_2.c(453250725, false, FlickerLine1)

    internal var lambda_2: q_2<*, *, *, *> = c_2.c(-162776612, false, FlickerLine2)

    internal var lambda_3: q_2<*, *, *, *> = c_2.c(730917148, false, FlickerLine3)

    internal var lambda_4: q_2<*, *, *, *> = c_2.c(1434133139, false, FlickerLine4)
}
