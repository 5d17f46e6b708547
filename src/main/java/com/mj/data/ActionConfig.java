package com.mj.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One action of a module config, parsed from "class|method|type&slot|...": the class, the method
 * ("" for a constructor) and its parameters as "type&slot", where slot is the adapter's params key.
 * Type names stay names: the module's class loader resolves them.
 */
public class ActionConfig {
	private final String className;
	private final String methodName;
	private final List<String> parameters = new ArrayList<String>();

	public ActionConfig(String entry) {
		String[] parts = entry.trim().split("\\|");
		className = parts[0];
		methodName = parts.length > 1 ? parts[1] : "";
		parameters.addAll(Arrays.asList(parts).subList(Math.min(2, parts.length), parts.length));
	}

	public String getClassName() {
		return className;
	}

	public String getMethodName() {
		return methodName;
	}

	public List<String> getParameters() {
		return parameters;
	}
}
