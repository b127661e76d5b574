package com.cyvovia.bflib.cloud.common.item;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

/**
 * The registry of every constructed cloud item, by id.
 */
public class CloudItems {

    public static final Int2ObjectMap<CloudItem<?>> CLOUD_ITEMS_MAP = new Int2ObjectOpenHashMap<>();
}
