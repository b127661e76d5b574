/*
 * Key item for cases; the constructor takes mcItemID before name, unlike the other item types, and
 * sets no item type.
 */
package com.cyvovia.bflib.cloud.common.item.types;

import com.cyvovia.bflib.cloud.common.item.CloudItem;

import javax.annotation.Nonnull;

public class CloudItemKey extends CloudItem<CloudItemKey> {

	public CloudItemKey(int id, @Nonnull String mcItemID, @Nonnull String name) {

		super(id, name, mcItemID);

		this.disableEquip();
	}
}
