/*
 * Four kinds of console message, from DEBUG through WARNING.
 */
package com.torsario.constants;

public enum ConsoleMessageType {
    DEBUG, FINE, INFO, WARNING
}
