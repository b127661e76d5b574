/*
 * Melee item; the constructor only sets the MELEE type, leaving renaming and equipping at
 * CloudItem defaults.
 */
package com.cyvovia.bflib.cloud.common.item.types;

import com.cyvovia.bflib.cloud.common.item.CloudItem;
import com.cyvovia.bflib.cloud.common.item.CloudItemType;

import javax.annotation.Nonnull;

public class CloudItemMelee extends CloudItem<CloudItemMelee> {

	public CloudItemMelee(int id, @Nonnull String name, @Nonnull String mcItemID) {

		super(id, name, mcItemID);

		this.setItemType(CloudItemType.MELEE);
	}
}
