package com.torsario.constants;

import java.util.ArrayList;

public enum NpcType {
    Guard, Villager, Follower;

    /**
     * @return every value, comma separated, for usage texts
     */
    public static String getString() {
        ArrayList<String> names = new ArrayList<>();
        for (NpcType value : values()) {
            names.add(value.name());
        }
        return String.join(", ", names);
    }
}
