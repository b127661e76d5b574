/*
 * Gun item whose constructor marks it GUN and registers it in a static map by id, where a later
 * gun with the same id replaces the earlier one. getRandomGun picks uniformly among registered
 * guns that are default and not deprecated, and throws IllegalStateException when none qualify.
 */
package com.cyvovia.bflib.cloud.common.item.types;

import com.cyvovia.bflib.cloud.common.item.CloudItem;
import com.cyvovia.bflib.cloud.common.item.CloudItemType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class CloudItemGun extends CloudItem<CloudItemGun> {
	private static final Map<Integer, CloudItemGun> GUNS = new HashMap<>();

	public CloudItemGun(int id, @Nonnull String name, @Nonnull String mcItemID) {
		super(id, name, mcItemID);

		GUNS.put(id, this);
		this.setItemType(CloudItemType.GUN);
	}

	@Nullable
	public static CloudItemGun getRandomGun() {
		if (GUNS.isEmpty()) {
			throw new IllegalStateException("No guns available");
		}

		final List<CloudItemGun> guns = GUNS.values().stream()
				.filter(item -> item != null && !item.isDeprecated() && item.isDefault()).toList();
		if (guns.isEmpty()) {
			throw new IllegalStateException("No guns available");
		}

		// With 4 eligible guns, a Math.random() of 0.9 gives 3.6, cast down to index 3; the index
		// always stays below the size.
		final int index = (int) (Math.random() * guns.size());
		return guns.get(index);
	}
}
