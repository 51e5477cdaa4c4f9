package com.torsario.constants;

import java.util.Arrays;
import java.util.stream.Collectors;

public enum NpcType {
    Guard, Villager, Follower;

    /**
     * @return every value, comma separated, for usage texts
     */
    public static String getString() {
        return Arrays.stream(values()).map(Enum::name).collect(Collectors.joining(", "));
    }
}
