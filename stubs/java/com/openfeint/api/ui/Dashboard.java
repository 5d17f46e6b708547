// Stand-in for the OpenFeint SDK's Dashboard: with no user logged in nothing is shown.
package com.openfeint.api.ui;

public class Dashboard {
	public static void open() {
	}
}
