/*
 * One parsed configuration entry: a class name, an optional method name and an ordered list of
 * parameter specs. ReflectFactory uses the class and parameters to choose a constructor, and
 * EldatoRouter uses the method name to inject the listener.
 */
package com.eldato.android.config;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public final class ApiEntry {
    private String className;  
    private String methodName;
    /**
     * Null until set or until the first addParameter; ReflectFactory treats null as no parameters.
     */
    private List parameters;  
    
    public final List getParameters() {
        return parameters;
    }
    /**
     * Creates the list on first use, so specs keep the order they are added.
     */
    public final void addParameter(ParamSpec paramSpec) {
        if(parameters == null) parameters = new ArrayList();
        parameters.add(paramSpec);
    }

	public final void setClassName(final String name) {
        className = name;
    }
	public final void setParameters(final List paras) {
        parameters = paras;
    }
    
	public final String getClassName() {
        return className;
    }
	public final void setMethodName(final String name) {
        methodName = name;
    }
	public final String getMethodName() {
        return methodName;
    }
}
