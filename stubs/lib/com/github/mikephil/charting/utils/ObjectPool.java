// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting) written from the app's calls.
package com.github.mikephil.charting.utils;

/** A pool of reusable objects of one kind. */
public class ObjectPool<T extends ObjectPool.Poolable> {
    /** An object that can live in an ObjectPool. */
    public abstract static class Poolable {
    }

    private final int capacity;
    private final T modelObject;

    private ObjectPool(int capacity, T modelObject) {
        this.capacity = capacity;
        this.modelObject = modelObject;
    }

    public static synchronized <T extends Poolable> ObjectPool<T> create(int capacity, T modelObject) {
        return new ObjectPool<>(capacity, modelObject);
    }
}
