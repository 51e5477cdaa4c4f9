package com.torsario.constants;

import java.util.ArrayList;

public enum DevelopmentStage {
    Primitive, Industrial, Spacefaring;

    /**
     * @return every value, comma separated, for usage texts
     */
    public static String getString() {
        ArrayList<String> names = new ArrayList<>();
        for (DevelopmentStage value : values()) {
            names.add(value.name());
        }
        return String.join(", ", names);
    }
}
