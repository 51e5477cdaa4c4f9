package com.torsario.constants;

import java.util.ArrayList;

public enum NpcRace {
    Human, Martian, Reptilian;

    /**
     * @return every value, comma separated, for usage texts
     */
    public static String getString() {
        ArrayList<String> names = new ArrayList<>();
        for (NpcRace value : values()) {
            names.add(value.name());
        }
        return String.join(", ", names);
    }
}
