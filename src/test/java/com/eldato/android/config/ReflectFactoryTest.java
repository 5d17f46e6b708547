/*
 * Tests ReflectFactory.createInstance with entries that ConfigParser reads from one-line configs,
 * passing each call a map of numbered arguments. The cases cover a constructor call, a proxy when
 * the last argument is "proxy", a missing number giving null or an IllegalArgumentException, and
 * an unknown type name dropping the API groups while the listener names survive.
 */
package com.eldato.android.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.eldato.android.EldatoListener;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * ConfigParser's entries drive ReflectFactory: each argument is taken from the caller's map by the
 * number the config gives it.
 */
public class ReflectFactoryTest {

	/**
	 * The config must define group t, or the chained calls end in a NullPointerException; getBytes
	 * uses the platform charset.
	 */
	private static ApiEntry entry(String config) {
		Configuration configuration = ConfigParser.parse(new ByteArrayInputStream(config.getBytes()));
		return (ApiEntry) ((ApiGroup) configuration.getApiConfigs().get("t")).getEntries().get(0);
	}

	@Test
	public void buildsAnInstanceTakingEachArgumentByItsNumber() throws Exception {
		// Keys are the numbers written after & in the configs; key 3 is ignored by the first build
		// and used by the second.
		Map params = new HashMap();
		params.put(7, "abc");
		params.put(3, 12);
		// The entry names no method between the bars, so createInstance calls the
		// StringBuilder(String) constructor with params.get(7), "abc".
		Object built = ReflectFactory.createInstance(getClass().getClassLoader(),
				entry("APIConfigs_t=java.lang.StringBuilder||java.lang.String&7"), params, null);
		assertEquals("abc", built.toString());
		// java.lang.Integer in the config stands for an int parameter.
		Object list = ReflectFactory.createInstance(getClass().getClassLoader(),
				entry("APIConfigs_t=java.util.ArrayList||java.lang.Integer&3"), params, null);
		// new ArrayList(12) only sets an initial capacity, so nothing but the built type can be
		// checked.
		assertTrue(list instanceof ArrayList);
	}

	@Test
	public void buildsAProxyThatCallsTheHandler() throws Exception {
		final List<String> calls = new ArrayList<String>();
		Map params = new HashMap();
		// The handler in slot 10 records each method name it receives and returns null, which
		// onClickAd allows because it returns void.
		params.put(10, (InvocationHandler) (proxy, method, args) -> { calls.add(method.getName()); return null; });
		Object listener = ReflectFactory.createInstance(getClass().getClassLoader(),
				entry("APIConfigs_t=com.eldato.android.EldatoListener||java.lang.reflect.InvocationHandler&10"), params, "proxy");
		((EldatoListener) listener).onClickAd();
		assertEquals("[onClickAd]", calls.toString());
	}

	@Test
	public void aNumberAbsentFromTheMapGivesNullOrFailsForAPrimitive() throws Exception {
		// Number 7 is absent, so null reaches the Exception(String) constructor and the message
		// stays null.
		Object built = ReflectFactory.createInstance(getClass().getClassLoader(),
				entry("APIConfigs_t=java.lang.Exception||java.lang.String&7"), new HashMap(), null);
		assertNull(((Exception) built).getMessage());
		// A null cannot be unboxed into the int parameter of ArrayList(int), and the reflective
		// call reports that as IllegalArgumentException.
		try {
			ReflectFactory.createInstance(getClass().getClassLoader(),
					entry("APIConfigs_t=java.util.ArrayList||java.lang.Integer&3"), new HashMap(), null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void anUnknownParameterTypeStopsTheApiSectionButKeepsTheListenerNames() {
		// Line a names a class without parameters and line b a type that cannot be found. After b,
		// getApiConfigs returns null, a included, while the listenerAPIs line read before them is
		// kept.
		Configuration configuration = ConfigParser.parse(new ByteArrayInputStream(
				("listenerAPIs_mj.onClickAd=onClickAd\nAPIConfigs_a=java.lang.String\n"
						+ "APIConfigs_b=com.mj.MjLayout||no.such.Type&1").getBytes()));
		assertNull(configuration.getApiConfigs());
		assertTrue(configuration.toString().contains("mj.onClickAd=onClickAd"));
	}
}
