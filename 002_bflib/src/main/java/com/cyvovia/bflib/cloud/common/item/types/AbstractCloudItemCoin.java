/*
 * Base for coin-like items: the constructor sets the COIN item type and disables renaming, and the
 * self-referencing type parameter passes each subclass's own type up to CloudItem.
 */
package com.cyvovia.bflib.cloud.common.item.types;

import com.cyvovia.bflib.cloud.common.item.CloudItem;
import com.cyvovia.bflib.cloud.common.item.CloudItemType;

import javax.annotation.Nonnull;

public class AbstractCloudItemCoin<T extends AbstractCloudItemCoin<T>> extends CloudItem<T> {

	public AbstractCloudItemCoin(int id, @Nonnull String name, @Nonnull String mcItemId) {

		super(id, name, mcItemId);
		this.setItemType(CloudItemType.COIN);
		this.disableRename();
	}
}
