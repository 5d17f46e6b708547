// Stand-in for cocos2d-android's CCCallFunc: calls a public no-argument method of an object, found
// by name, when the action runs.
package org.cocos2d.actions.instant;

import java.lang.reflect.Method;

public class CCCallFunc extends CCInstantAction {
	private final Object targetCallback;
	private final Method method;

	private CCCallFunc(Object target, String methodName) {
		targetCallback = target;
		try {
			method = target.getClass().getMethod(methodName);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
	}

	public static CCCallFunc action(Object target, String methodName) {
		return new CCCallFunc(target, methodName);
	}

	@Override
	public void update(float t) {
		try {
			method.invoke(targetCallback);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public CCCallFunc copy() {
		return new CCCallFunc(targetCallback, method.getName());
	}
}
