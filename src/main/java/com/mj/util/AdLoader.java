package com.mj.util;

import com.mj.data.ActionConfig;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs the actions of a module config by reflection for the module wrappers; each adapter builds
 * one as its statsTracker. Classes and parameter types are loaded by name through the loader given,
 * the module's; each argument is the params value at its parameter's slot.
 */
public class AdLoader {
	/**
	 * Config types that stand for primitives, as in com.eldato.android.config.ReflectFactory:
	 * java.lang.Integer matches only an int parameter, java.lang.reflect.Array an int[].
	 */
	private static final Map<String, Class<?>> PRIMITIVES = Map.of("java.lang.Integer", int.class,
			"java.lang.Boolean", boolean.class, "java.lang.Float", float.class, "java.lang.Long", long.class,
			"java.lang.Double", double.class, "java.lang.reflect.Array", int[].class);

	/**
	 * Runs one action. An empty method name calls the constructor; with the target "proxy" it builds
	 * a proxy of the named interface, whose one argument is the InvocationHandler. Otherwise it calls
	 * the method on the target, a static one when the target is null. Returns what that gives.
	 */
	public static Object execute(ClassLoader loader, ActionConfig action, Map params, Object target)
			throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
			InvocationTargetException {
		return run(loader, action, params, target, null, null, null);
	}

	/** As execute, with one more argument after those of the config, of the class extraClass. */
	public static Object execute(ClassLoader loader, ActionConfig action, Map params, Object target, Object extra,
			String extraClass) throws ClassNotFoundException, IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {
		return run(loader, action, params, target, null, loadType(loader, extraClass), extra);
	}

	/**
	 * As execute with no target, where a parameter of the class typeName that params leave empty
	 * takes that class's first constant (its first public static field of its own class).
	 */
	public static Object executeWithType(ClassLoader loader, ActionConfig action, Map params, String typeName)
			throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
			InvocationTargetException {
		return run(loader, action, params, null, typeName, null, null);
	}

	/** Calls the action's method on the target (static when null) with value, typed valueClass. */
	public static Object invokeSetter(ClassLoader loader, ActionConfig action, Object target, Object value,
			String valueClass) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		return loader.loadClass(action.getClassName())
				.getMethod(action.getMethodName(), loadType(loader, valueClass)).invoke(target, value);
	}

	private static Object run(ClassLoader loader, ActionConfig action, Map params, Object target,
			String constantType, Class<?> extraType, Object extra) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		List<Class<?>> types = new ArrayList<Class<?>>();
		List<Object> values = new ArrayList<Object>();
		for (String parameter : action.getParameters()) {
			String[] spec = parameter.split("&");
			Class<?> type = loadType(loader, spec[0]);
			Object value = params.get(Integer.valueOf(spec[1].trim()));
			types.add(type);
			values.add(value == null && spec[0].equals(constantType) ? constant(type) : value);
		}
		if (extraType != null) {
			types.add(extraType);
			values.add(extra);
		}
		Class<?> named = loader.loadClass(action.getClassName());
		Class<?>[] signature = types.toArray(new Class<?>[0]);
		if (action.getMethodName().isEmpty()) {
			@SuppressWarnings("deprecation")
			Class<?> made = "proxy".equals(target) ? Proxy.getProxyClass(loader, named) : named;
			return made.getConstructor(signature).newInstance(values.toArray());
		}
		return named.getMethod(action.getMethodName(), signature).invoke(target, values.toArray());
	}

	private static Class<?> loadType(ClassLoader loader, String name) throws ClassNotFoundException {
		Class<?> primitive = PRIMITIVES.get(name);
		return primitive != null ? primitive : loader.loadClass(name);
	}

	private static Object constant(Class<?> type) throws IllegalAccessException {
		for (Field field : type.getFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
				return field.get(null);
			}
		}
		return null;
	}
}
