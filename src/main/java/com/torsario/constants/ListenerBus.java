package com.torsario.constants;

/**
 * The bus a listener is registered on: Both is Forge's (which also carries the FML events),
 * CustomNPCs the one of NpcAPI.
 */
public enum ListenerBus {
    Both, CustomNPCs
}
