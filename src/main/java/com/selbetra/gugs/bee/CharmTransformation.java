/*
 * Lists the charm forms, each with a numeric id and a flight flag; only BEE and CHICKEN allow
 * flight, and NONE is the only inactive form.
 */
package com.selbetra.gugs.bee;

public enum CharmTransformation {
    NONE(0, false),
    BEE(1, true),
    CHICKEN(2, true),
    PIG(3, false),
    COW(4, false);

    private final int id;
    private final boolean supportsFlight;

    CharmTransformation(int id, boolean supportsFlight) {
        this.id = id;
        this.supportsFlight = supportsFlight;
    }

    public int getId() {
        return id;
    }

    public boolean isActive() {
        return this != NONE;
    }

    public boolean supportsFlight() {
        return supportsFlight;
    }

    /**
     * Maps an id back to its constant; 0 and any unknown id, such as 7 or -1, yield NONE rather
     * than failing.
     */
    public static CharmTransformation byId(int id) {
        return switch (id) {
            case 1 -> BEE;
            case 2 -> CHICKEN;
            case 3 -> PIG;
            case 4 -> COW;
            default -> NONE;
        };
    }
}
