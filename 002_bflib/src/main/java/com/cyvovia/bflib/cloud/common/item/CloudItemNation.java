/*
 * The two sides an armor item can belong to, each holding a fixed lowercase tag that getTag
 * returns unchanged.
 */
package com.cyvovia.bflib.cloud.common.item;

import javax.annotation.Nonnull;

/**
 * The side an armor item belongs to.
 */
public enum CloudItemNation {
    ALLIES("allies"),
    AXIS("axis");

    @Nonnull
    private final String tag;

    CloudItemNation(@Nonnull String tag) {
        this.tag = tag;
    }

    @Nonnull
    public String getTag() {
        return this.tag;
    }
}
