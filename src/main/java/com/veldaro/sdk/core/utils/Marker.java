/*
 * Declares no methods; a type can implement it purely as a tag.
 */
package com.veldaro.sdk.core.utils;

public interface Marker {
}
