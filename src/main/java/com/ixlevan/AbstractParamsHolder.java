/*
 * Base for cipher parameter objects that carry a fixed ParamsSpec alongside the flag kept by the
 * superclass.
 */
package com.ixlevan;

public abstract class AbstractParamsHolder extends CipherParametersBase {
    public final ParamsSpec parameters;

    public AbstractParamsHolder(boolean flag, ParamsSpec params) {
        super(flag);
        this.parameters = params;
    }
}
