/*
 * Tests ConfigParser and AdLoader of com.mj.util. The parser turns APIConfigs_ lines into named
 * action groups and listenerAPIs_ lines into a map of method names. AdLoader runs one ActionConfig
 * as a constructor call, a method call on a target, a static call, a setter or a proxy. Each class
 * is resolved by name through the test's own class loader, and each argument is looked up by the
 * Integer slot written after & in the entry.
 */
package com.mj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mj.action.ActionConfig;
import com.mj.data.ConfigData;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * A module's config as ConfigParser reads it, and its entries as AdLoader runs them: each argument
 * comes from params by the slot that the entry gives it, each type by name through the loader.
 */
public class ModuleConfigTest {
	/**
	 * This loader has no com.net.Missing, which the last test needs in order to get
	 * ClassNotFoundException.
	 */
	private static final ClassLoader LOADER = ModuleConfigTest.class.getClassLoader();

	private static ConfigData parse(String text) {
		return ConfigParser.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Joins class, method and the parameter list's text with bars, so a constructor entry shows an
	 * empty method, as in com.net.AdView||[...].
	 */
	private static String describe(com.mj.data.ActionConfig action) {
		return action.getClassName() + "|" + action.getMethodName() + "|" + action.getParameters();
	}

	@Test
	public void configParserReadsConstructorSetterAndListenerEntriesAndSkipsABadLine() {
		// The second line holds two comma-separated entries, which become one group of two actions
		// in order; the last line has no _key and makes no group.
		ConfigData data = parse("APIConfigs_net.AdView=com.net.AdView||android.app.Activity&6|java.lang.String&2\n"
				+ "APIConfigs_net.AdView.set=com.net.AdView|setTesting|java.lang.Boolean&5,com.net.AdView|loadAd\n"
				+ "APIConfigs_net.AdListener=com.net.AdListener||java.lang.reflect.InvocationHandler&10\n"
				+ "listenerAPIs_net.onReceiveAd=onAdReceived\n"
				+ "APIConfigs=com.net.AdView|loadAd\n");
		assertEquals("com.net.AdView||[android.app.Activity&6, java.lang.String&2]",
				describe(data.getActionGroups().get("net.AdView").getActions().get(0)));
		List<String> setters = new ArrayList<String>();
		for (ActionConfig action : data.getActionGroups().get("net.AdView.set").getActions()) {
			setters.add(describe(action));
		}
		assertEquals(List.of("com.net.AdView|setTesting|[java.lang.Boolean&5]", "com.net.AdView|loadAd|[]"), setters);
		assertEquals("com.net.AdListener||[java.lang.reflect.InvocationHandler&10]",
				describe(data.getActionGroups().get("net.AdListener").getActions().get(0)));
		// The listenerAPIs_ prefix is stripped, leaving net.onReceiveAd as the key.
		assertEquals(Map.of("net.onReceiveAd", "onAdReceived"), data.getMethodNames());
		// The key-less line gives no group; the class names stay names, unloaded.
		assertEquals(3, data.getActionGroups().size());
	}

	@Test
	public void adLoaderTakesEachArgumentFromItsSlot() throws Exception {
		// Slots 4 and 9 hold ints that autobox to Integer and are passed where the
		// java.lang.Integer entries stand for int parameters, as substring requires.
		Map<Integer, Object> params = new HashMap<Integer, Object>();
		params.put(2, "mod");
		params.put(4, 1);
		params.put(5, true);
		params.put(9, 3);
		// With no method and a null target, execute calls the constructor and returns the new
		// object; the next call passes that object as its target, so append adds true to "mod",
		// giving "modtrue".
		Object built = AdLoader.execute(LOADER, new ActionConfig("java.lang.StringBuilder||java.lang.String&2"), params, null);
		AdLoader.execute(LOADER, new ActionConfig("java.lang.StringBuilder|append|java.lang.Boolean&5"), params, built);
		assertEquals("modtrue", built.toString());
		// Slots in any order: substring(begin = params[4], end = params[9]).
		assertEquals("od", AdLoader.execute(LOADER, new ActionConfig("java.lang.String|substring|java.lang.Integer&4|java.lang.Integer&9"), params, "mod"));
		// No target: a static call.
		assertEquals("1", AdLoader.execute(LOADER, new ActionConfig("java.lang.String|valueOf|java.lang.Integer&4"), params, null));
	}

	@Test
	public void adLoaderSetterTakesItsValueAsTheNamedType() throws Exception {
		StringBuilder target = new StringBuilder();
		// The entry lists no parameters, so invokeSetter takes the parameter type from its last
		// argument.
		ActionConfig append = new ActionConfig("java.lang.StringBuilder|append");
		AdLoader.invokeSetter(LOADER, append, target, new StringBuilder("as a CharSequence"), "java.lang.CharSequence");
		// A null value still finds the method by its type, as a listener is taken off.
		AdLoader.invokeSetter(LOADER, append, target, null, "java.lang.String");
		// The first call appends the CharSequence's text; the null value goes to append(String),
		// which writes the four letters null.
		assertEquals("as a CharSequencenull", target.toString());
	}

	@Test
	public void adLoaderProxyHandsEachCallToTheHandlerInSlot10() throws Exception {
		List<String> calls = new ArrayList<String>();
		InvocationHandler handler = (proxy, method, args) -> calls.add(method.getName()) ? null : null;
		Map<Integer, Object> params = new HashMap<Integer, Object>();
		params.put(10, handler);
		// With target "proxy", execute returns a proxy implementing Runnable that sends each call
		// to the handler in slot 10; run returns void, so the handler's null result is allowed.
		Object listener = AdLoader.execute(LOADER, new ActionConfig("java.lang.Runnable||java.lang.reflect.InvocationHandler&10"), params, "proxy");
		((Runnable) listener).run();
		assertEquals(List.of("run"), calls);
	}

	@Test
	public void adLoaderFailsOnAClassTheLoaderDoesNotHave() throws Exception {
		// One entry lacks the class to build and the other a parameter type; both must raise
		// ClassNotFoundException naming the missing class.
		for (String entry : new String[] { "com.net.Missing||java.lang.String&2", "java.lang.StringBuilder||com.net.Missing&2" }) {
			try {
				AdLoader.execute(LOADER, new ActionConfig(entry), new HashMap<Integer, Object>(), null);
				// fail throws AssertionError, which the ClassNotFoundException catch does not
				// take, so a call that succeeds still fails the test.
				fail(entry);
			} catch (ClassNotFoundException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("com.net.Missing"));
			}
		}
	}
}
