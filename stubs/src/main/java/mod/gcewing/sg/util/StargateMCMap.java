// Stand-in for SGCraft: each dimension's receiving stargate, by dimension name.
package mod.gcewing.sg.util;

import java.util.*;
import mod.gcewing.sg.tileentity.SGBaseTE;

public class StargateMCMap {
    private static final Map<String, SGBaseTE> gates = new HashMap<>();

    public static boolean hasGate(String name) { return gates.containsKey(name); }
    public static SGBaseTE getReceivingGate(String name) { return gates.get(name); }
    public static void addGate(String name, SGBaseTE gate) { gates.put(name, gate); }
}
