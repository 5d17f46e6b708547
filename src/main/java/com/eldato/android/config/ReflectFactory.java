/*
 * Builds an object from an ApiEntry. It loads the class through the given loader, or a generated
 * Proxy class implementing it when proxyType is "proxy". Each ParamSpec type is mapped to a
 * constructor parameter class and the matching public constructor is looked up. Arguments are then
 * taken from methodParams by each spec's index and passed to newInstance. Both switches cover zero
 * to ten parameters, and every reflection failure propagates to the caller.
 */
package com.eldato.android.config;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ReflectFactory {
    
    /**
     * Wrapper types become primitives: Integer to int, Boolean to boolean, and likewise Float,
     * Long and Double. Array becomes int[], and Hashtable, Set and any other type pass through
     * unchanged. So "java.lang.Integer&5" matches a constructor taking int.
     */
    private static Class toParamClass(ParamSpec param){
        return param.getType() == Integer.class ? int.class : param.getType() == Array.class ? int[].class : 
            param.getType() == Boolean.class ? boolean.class : param.getType() == Float.class ? float.class : 
                param.getType() == Long.class ? long.class : param.getType() == Double.class ? double.class : 
                    param.getType() == Hashtable.class ? Hashtable.class : param.getType() == Set.class ? Set.class : param.getType();
    }

    /** 将Api配置文件中的参数转换成反射类对应的method获取参数，然后将methodParams中对应的值取出，调用初始化方法 */
    public static Object createInstance(final ClassLoader loader, final ApiEntry apiEntry, final Map methodParams, final String proxyType) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException{
        // ClassNotFoundException propagates. In proxy mode the class searched next is the
        // generated proxy, whose only public constructor takes an InvocationHandler. That matches
        // the built-in "java.lang.reflect.InvocationHandler&10" entry.
        final Class<?> bridgeClazz = loader.loadClass(apiEntry.getClassName());
        // 首先获取类，如果是代理则是代理。
        Class clazz = "proxy".equals(proxyType) ? Proxy.getProxyClass(loader, bridgeClazz) : bridgeClazz;
        // 获取参数
        List listParams = apiEntry.getParameters();
        // 无参时为null
        if (listParams == null) listParams = new ArrayList();
        // 找到对应的构造方法。
        Constructor ct = null;
        // 这里提供常见的统计反射总调用，如遇超过10参的方法就另说了。但构造方法不应该超过10个参数
        switch (listParams.size()) {
            // getConstructor sees only public constructors; a missing match throws
            // NoSuchMethodException to the caller.
            case 0:
                ct = clazz.getConstructor();
                break;
            case 1:
                // Each case passes the mapped types in spec order, so the configured order must
                // match the constructor's declared order exactly.
                ct = clazz.getConstructor(toParamClass((ParamSpec)listParams.get(0)));
                break;
            case 2:
                ct = clazz.getConstructor(toParamClass((ParamSpec)listParams.get(0)),toParamClass((ParamSpec)listParams.get(1)));
                break;
            case 3:
                ct = clazz.getConstructor(toParamClass((ParamSpec)listParams.get(0)),toParamClass((ParamSpec)listParams.get(1))
                        ,toParamClass((ParamSpec)listParams.get(2)));
                break;
            case 4:
                ct = clazz.getConstructor(toParamClass((ParamSpec)listParams.get(0)),toParamClass((ParamSpec)listParams.get(1))
                        ,toParamClass((ParamSpec)listParams.get(2)),toParamClass((ParamSpec)listParams.get(3)));
                break;
            case 5:
                ct = clazz.getConstructor(toParamClass((ParamSpec)listParams.get(0)),toParamClass((ParamSpec)listParams.get(1))
                        ,toParamClass((ParamSpec)listParams.get(2)),toParamClass((ParamSpec)listParams.get(3))
                        ,toParamClass((ParamSpec)listParams.get(4)));
                break;
            case 6:
                ct = clazz.getConstructor(toParamClass((ParamSpec)listParams.get(0)),toParamClass((ParamSpec)listParams.get(1))
                        ,toParamClass((ParamSpec)listParams.get(2)),toParamClass((ParamSpec)listParams.get(3))
                        ,toParamClass((ParamSpec)listParams.get(4)),toParamClass((ParamSpec)listParams.get(5)));
                break;
            case 7:
                ct = clazz.getConstructor(toParamClass((ParamSpec)listParams.get(0)),toParamClass((ParamSpec)listParams.get(1))
                        ,toParamClass((ParamSpec)listParams.get(2)),toParamClass((ParamSpec)listParams.get(3))
                        ,toParamClass((ParamSpec)listParams.get(4)),toParamClass((ParamSpec)listParams.get(5))
                        ,toParamClass((ParamSpec)listParams.get(6)));
                break;
            case 8:
                ct = clazz.getConstructor(toParamClass((ParamSpec)listParams.get(0)),toParamClass((ParamSpec)listParams.get(1))
                        ,toParamClass((ParamSpec)listParams.get(2)),toParamClass((ParamSpec)listParams.get(3))
                        ,toParamClass((ParamSpec)listParams.get(4)),toParamClass((ParamSpec)listParams.get(5))
                        ,toParamClass((ParamSpec)listParams.get(6)),toParamClass((ParamSpec)listParams.get(7)));
                break;
            case 9:
                ct = clazz.getConstructor(toParamClass((ParamSpec)listParams.get(0)),toParamClass((ParamSpec)listParams.get(1))
                        ,toParamClass((ParamSpec)listParams.get(2)),toParamClass((ParamSpec)listParams.get(3))
                        ,toParamClass((ParamSpec)listParams.get(4)),toParamClass((ParamSpec)listParams.get(5))
                        ,toParamClass((ParamSpec)listParams.get(6)),toParamClass((ParamSpec)listParams.get(7))
                        ,toParamClass((ParamSpec)listParams.get(8)));
                break;
            case 10:
                ct = clazz.getConstructor(toParamClass((ParamSpec)listParams.get(0)),toParamClass((ParamSpec)listParams.get(1))
                        ,toParamClass((ParamSpec)listParams.get(2)),toParamClass((ParamSpec)listParams.get(3))
                        ,toParamClass((ParamSpec)listParams.get(4)),toParamClass((ParamSpec)listParams.get(5))
                        ,toParamClass((ParamSpec)listParams.get(6)),toParamClass((ParamSpec)listParams.get(7))
                        ,toParamClass((ParamSpec)listParams.get(8)), toParamClass((ParamSpec)listParams.get(9)));
                break;
        }
        
        // 传递参数，调用构造时
        Object obj = null;
        // The constructor's parameter count equals the number of specs, so both switches pick
        // matching cases. Example: the "constructor.code" specs 103, 104 and 102 give
        // newInstance(context, appKey, router).
        switch (ct.getParameterTypes().length) {
            case 0:
                obj = ct.newInstance();
                break;
            case 1:
                // A missing key yields null. That is passed as-is to a reference parameter but
                // makes newInstance throw IllegalArgumentException for a primitive one. Keys in
                // methodParams that no spec names are ignored.
                obj = ct.newInstance(methodParams.get(((ParamSpec)listParams.get(0)).getIndex()));
                break;
            case 2:
                obj = ct.newInstance(methodParams.get(((ParamSpec)listParams.get(0)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(1)).getIndex()));
                break;
            case 3:
                obj = ct.newInstance(methodParams.get(((ParamSpec)listParams.get(0)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(1)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(2)).getIndex()));
                break;
            case 4:
                obj = ct.newInstance(methodParams.get(((ParamSpec)listParams.get(0)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(1)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(2)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(3)).getIndex()));
                break;
            case 5:
                obj = ct.newInstance(methodParams.get(((ParamSpec)listParams.get(0)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(1)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(2)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(3)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(4)).getIndex()));
                break;
            case 6:
                obj = ct.newInstance(methodParams.get(((ParamSpec)listParams.get(0)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(1)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(2)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(3)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(4)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(5)).getIndex()));
                break;
            case 7:
                obj = ct.newInstance(methodParams.get(((ParamSpec)listParams.get(0)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(1)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(2)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(3)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(4)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(5)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(6)).getIndex()));
                break;
            case 8:
                obj = ct.newInstance(methodParams.get(((ParamSpec)listParams.get(0)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(1)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(2)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(3)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(4)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(5)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(6)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(7)).getIndex()));
                break;
            case 9:
                obj = ct.newInstance(methodParams.get(((ParamSpec)listParams.get(0)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(1)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(2)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(3)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(4)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(5)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(6)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(7)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(8)).getIndex()));
                break;
            // The largest supported call: ten values, looked up in the same order as the ten types
            // used to find the constructor.
            case 10:
                obj = ct.newInstance(methodParams.get(((ParamSpec)listParams.get(0)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(1)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(2)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(3)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(4)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(5)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(6)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(7)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(8)).getIndex())
                        ,methodParams.get(((ParamSpec)listParams.get(9)).getIndex()));
                break;
        }
        // A failure inside the constructor arrives as InvocationTargetException, not as the
        // constructor's own exception.
        return obj;
    }
    
}
