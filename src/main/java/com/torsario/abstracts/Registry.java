/*
 * Maps identifiers to values in a LinkedHashMap, so iteration follows first registration order.
 * Registering an identifier again replaces its value but keeps its original place. The no-argument
 * getRegistered returns that live map itself.
 */
package com.torsario.abstracts;

import java.util.LinkedHashMap;

/**
 * Holds registered values by identifier, in registration order.
 */
public abstract class Registry<R, K, V extends Registerable> {

    private final LinkedHashMap<K, V> registered = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public void register(V value) {
        this.registered.put((K) value.getIdentifier(), value);
    }

    public V getRegistered(K identifier) {
        return this.registered.get(identifier);
    }

    public LinkedHashMap<K, V> getRegistered() {
        return this.registered;
    }
}
