package com.cyvovia.bflib.cloud.common.item;

/**
 * Only GUN has a nonzero drop chance, so getRandomDrop can only pick guns. ALL is used as a filter
 * value, and its zero weight keeps it out of drops.
 */
public enum CloudItemType {

    /**
     * Represents all cloud items types.
     */
    ALL(0),
    GENERIC(0),
    BOOSTER(0),
    CARD(0),
    CAPE(0),
    COIN(0),
    GUN(1),
    HAT(0),
    KEY(0),
    MELEE(0),
    ARMOR(0),
    CASE(0),
    STICKER(0),
    NAMETAG(0);

    /**
     * A drop chance unique to the item type.
     */
    private final float dropChance;

    /**
     * Constructor for member enums.
     */
    CloudItemType(final float dropChance) {
        this.dropChance = dropChance;
    }

    /**
     * @return a value between {@code 0.0} and {@code 1.0}, representing a drop chance for the associated item type.
     */
    public float getDropChance() {
        return dropChance;
    }
}
