/*
 * Calling card item; the constructor only sets the CARD type and disables renaming, leaving other
 * CloudItem defaults in place.
 */
package com.cyvovia.bflib.cloud.common.item.types;

import com.cyvovia.bflib.cloud.common.item.CloudItem;
import com.cyvovia.bflib.cloud.common.item.CloudItemType;

import javax.annotation.Nonnull;

public class CloudItemCallingCard extends CloudItem<CloudItemCallingCard> {

	public CloudItemCallingCard(int id, @Nonnull String name, @Nonnull String mcItemID) {

		super(id, name, mcItemID);

		this.setItemType(CloudItemType.CARD);
		this.disableRename();
	}
}
