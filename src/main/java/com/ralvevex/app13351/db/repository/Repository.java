/*
 * Base repository over T. Subclasses must implement add and remove. update does nothing, and
 * first, query and toList return null unless overridden. Being Closeable lets callers release
 * storage.
 */
package com.ralvevex.app13351.db.repository;

import com.ralvevex.app13351.db.specification.Specification;

import java.io.Closeable;
import java.util.List;

public abstract class Repository <T> implements Closeable {

    public abstract void add(T object);
    public void update(T object) {};
    public abstract void remove(T object);
    public T first() {
        return null;
    };
    public List<T> query(Specification specification) {
        return null;
    };
    public List<T> toList() {
        return null;
    };
}
