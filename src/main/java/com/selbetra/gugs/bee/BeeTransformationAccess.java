/*
 * Exposes a charm transformation through a getter and setter that implementers supply. Every
 * default method derives from the getter, either comparing it against one enum constant or asking
 * that constant whether it is active or supports flight.
 */
package com.selbetra.gugs.bee;

public interface BeeTransformationAccess {
    CharmTransformation gugs$getCharmTransformation();

    void gugs$setCharmTransformation(CharmTransformation transformation);

    default boolean gugs$isBeeTransformed() {
        return gugs$getCharmTransformation() == CharmTransformation.BEE;
    }

    default boolean gugs$isChickenTransformed() {
        return gugs$getCharmTransformation() == CharmTransformation.CHICKEN;
    }

    default boolean gugs$isPigTransformed() {
        return gugs$getCharmTransformation() == CharmTransformation.PIG;
    }

    default boolean gugs$isCowTransformed() {
        return gugs$getCharmTransformation() == CharmTransformation.COW;
    }

    default boolean gugs$isAnimalCharmTransformed() {
        return gugs$getCharmTransformation().isActive();
    }

    default boolean gugs$supportsAnimalCharmFlight() {
        return gugs$getCharmTransformation().supportsFlight();
    }

    /**
     * Passing false resets to NONE whatever the current form is, so it also clears a chicken, pig
     * or cow transformation, not just a bee one.
     */
    default void gugs$setBeeTransformed(boolean transformed) {
        gugs$setCharmTransformation(transformed ? CharmTransformation.BEE : CharmTransformation.NONE);
    }
}
