/*
 * Generic holder that wraps a single List of T in the array_data property, with a plain getter and
 * setter.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class ListMode<T> {

    private List<T> array_data;

    public List<T> getArray_data() {
        return array_data;
    }

    public void setArray_data(List<T> array_data) {
        this.array_data = array_data;
    }
}
