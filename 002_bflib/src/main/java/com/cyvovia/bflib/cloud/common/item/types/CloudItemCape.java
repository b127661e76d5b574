/*
 * Cape item; the constructor sets the CAPE type and disables renaming, otherwise keeping CloudItem
 * defaults.
 */
package com.cyvovia.bflib.cloud.common.item.types;

import com.cyvovia.bflib.cloud.common.item.CloudItem;
import com.cyvovia.bflib.cloud.common.item.CloudItemType;

import javax.annotation.Nonnull;

public class CloudItemCape extends CloudItem<CloudItemCape> {

	public CloudItemCape(int id, @Nonnull String name, @Nonnull String mcItemID) {

		super(id, name, mcItemID);

		this.setItemType(CloudItemType.CAPE);
		this.disableRename();
	}
}
