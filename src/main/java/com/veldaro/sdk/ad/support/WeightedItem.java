/*
 * Pairs a value with an integer weight and an enabled flag; new items start enabled, and
 * WeightedPicker reads the package-private fields directly.
 */
package com.veldaro.sdk.ad.support;

/**
 * 权重项
 */
public final class WeightedItem {
    String value;
    boolean enabled;
    int weight;

    public WeightedItem(String value, int weight) {
        this.value = value;
        this.enabled = true;
        this.weight = weight;
    }

    private String getValue() {
        return value;
    }

    private boolean isEnabled() {
        return enabled;
    }

    private int getWeight() {
        return weight;
    }
}
