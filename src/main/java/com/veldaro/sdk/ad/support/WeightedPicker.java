/*
 * Picks one value at random with odds set by the weights, after dropping disabled items and those
 * with non-positive weight. Returns null when nothing is left or the weights sum to zero, using
 * one shared time-seeded Random.
 */
package com.veldaro.sdk.ad.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 权重分配类
 */
public final class WeightedPicker {
    private static Random random = new Random(System.currentTimeMillis());

    private static String pickFromArrays(String[] groups, int[] weights){
        if (groups == null || weights == null){
            return null;
        }

        List<String> groupList = Arrays.asList(groups);
        List<Integer> weightList = new ArrayList<Integer>();
        for (int i : weights){
            weightList.add(i);
        }

        return pickFromLists(groupList, weightList);
    }

    private static String pickFromLists(List<String> groups, List<Integer> weights){
        // Returns null when the lists differ in size or the weights sum to 0.
        if (groups == null || groups.size() != weights.size()){
            return null;
        }
        int count = 0;
        for (int w : weights){
            count += w;
        }
        if (count == 0){
            return null;
        }

        int index = 0;
        // r is in 1..count; with weights [1,3], r of 1 stops at index 0, and r of 2, 3 or 4
        // reaches index 1.
        int r = random.nextInt(count) + 1;
        while (r > 0){
            r -= weights.get(index);
            if (r <= 0){
                break;
            }
            index++;
        }

        return groups.get(index);
    }

    public static String pick(WeightedItem... groups){
        List<String> availableGroups = new ArrayList<String>();
        List<Integer> weights = new ArrayList<Integer>();

        for (WeightedItem item : groups){
            if (item.enabled && item.weight > 0){
                availableGroups.add(item.value);
                weights.add(item.weight);
            }
        }

        return pickFromLists(availableGroups,weights);
    }
}
