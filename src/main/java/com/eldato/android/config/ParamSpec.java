/*
 * A parameter's type and the key under which the caller's argument map holds its value.
 */
package com.eldato.android.config;

@SuppressWarnings("all")
public final class ParamSpec {
    private Class type;
    private Integer index;

    public final Class getType() {
        return type;
    }
    public final void setType(final Class clz) {
        type = clz;
    }
    public final void setIndex(final Integer i) {
        index = i;
    }
    public final Integer getIndex() {
        return index;
    }
}
