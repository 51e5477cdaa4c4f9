/*
 * Kinds of spawn. SetRootSpawnCommand picks Station in dimension -2 and Planet elsewhere.
 */
package com.torsario.constants;

public enum SpawnType {
    Station, Planet
}
