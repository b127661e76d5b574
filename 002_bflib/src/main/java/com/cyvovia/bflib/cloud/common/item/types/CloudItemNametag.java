/*
 * Nametag item; the constructor sets the NAMETAG type and disables renaming and showcasing,
 * leaving equipping at CloudItem defaults.
 */
package com.cyvovia.bflib.cloud.common.item.types;

import com.cyvovia.bflib.cloud.common.item.CloudItem;
import com.cyvovia.bflib.cloud.common.item.CloudItemType;

import javax.annotation.Nonnull;

public class CloudItemNametag extends CloudItem<CloudItemNametag> {

	public CloudItemNametag(int id, @Nonnull String name, @Nonnull String mcItemID) {

		super(id, name, mcItemID);

		this.setItemType(CloudItemType.NAMETAG);
		this.disableRename();
		this.disableShowcase();
	}
}
