/*
 * Concrete subclass that hands a function from a SparseArray of objects to an object unchanged to
 * the SparseFunctionBase constructor.
 */
package com.lorradex.sparse;

import android.util.SparseArray;

import com.lorradex.vm.SparseFunctionBase;

import java.util.function.Function;

public class SparseFunctionHolder extends SparseFunctionBase {
    public SparseFunctionHolder(Function<SparseArray<Object>,Object> function) {
        super(function);
    }
}
