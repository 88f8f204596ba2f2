// Stand-in for the old Android-PickerView (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.adapter;

import java.util.List;

/**
 * The first length items of a list, as the entries of a WheelView.
 */
public class ArrayWheelAdapter<T> {

    private final List<T> items;
    private final int length;

    public ArrayWheelAdapter(List<T> items, int length) {
        this.items = items;
        this.length = length;
    }

    public int getItemsCount() {
        return Math.min(items.size(), length);
    }

    public T getItem(int index) {
        return items.get(index);
    }
}
