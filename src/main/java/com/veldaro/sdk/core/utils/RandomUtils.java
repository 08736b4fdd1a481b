/*
 * Gives random ints with both bounds included: min 3 and max 5 yield 3, 4 or 5.
 */
package com.veldaro.sdk.core.utils;

import java.util.Random;

/**
 * 
 * <b>功能描述：</b>关于随机数的工具类<br>
 */
public final class RandomUtils {
	private static final Random RANDOM = new Random(System.nanoTime());
	private static int nextRandomInt(int min,int max) {
		return min + RANDOM.nextInt(max - min + 1);
	}
}
