package com.torsario.listener;

import com.torsario.constants.ListenerBus;

/**
 * An event handler object; the mod registers it at init on the bus its {@link ListenerBus} names.
 */
public abstract class Listener {

    private final String name;
    private final ListenerBus bus;

    public Listener(String name, ListenerBus bus) {
        this.name = name;
        this.bus = bus;
    }

    public String getName() {
        return this.name;
    }

    public ListenerBus getBus() {
        return this.bus;
    }
}
