/*
 * Sticker item; the constructor sets the STICKER type and disables renaming and equipping, leaving
 * showcasing at CloudItem defaults.
 */
package com.cyvovia.bflib.cloud.common.item.types;

import com.cyvovia.bflib.cloud.common.item.CloudItem;
import com.cyvovia.bflib.cloud.common.item.CloudItemType;

import javax.annotation.Nonnull;

public class CloudItemSticker extends CloudItem<CloudItemSticker> {

	public CloudItemSticker(int id, @Nonnull String name, @Nonnull String mcItemID) {

		super(id, name, mcItemID);

		this.setItemType(CloudItemType.STICKER);
		this.disableRename();
		this.disableEquip();
	}
}
