/*
 * A callback type with a single no-argument run method and no result.
 */
package com.veldaro.sdk.core.utils;

public interface Task {
	public void run();
}
