package com.torsario.abstracts;

/**
 * Something a {@link Registry} holds under its identifier.
 */
public abstract class Registerable<K, T> {

    private final K identifier;

    public Registerable(K identifier) {
        this.identifier = identifier;
    }

    public K getIdentifier() {
        return this.identifier;
    }
}
