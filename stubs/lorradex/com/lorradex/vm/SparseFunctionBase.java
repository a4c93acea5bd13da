// Stand-in for the ad SDK internals that com.lorradex.* (first commit) builds on, which no registry
// serves: only the types and members those files name; an ad service is not rebuilt.
package com.lorradex.vm;

import android.util.SparseArray;

import java.util.function.Function;

/** Holds a function from a SparseArray of values to its result. */
public class SparseFunctionBase {
    private final Function<SparseArray<Object>, Object> function;

    public SparseFunctionBase(Function<SparseArray<Object>, Object> function) {
        this.function = function;
    }
}
