/*
 * Armor item tied to a CloudItemNation that is fixed at construction and exposed read-only; the
 * constructor marks it ARMOR and disables renaming.
 */
package com.cyvovia.bflib.cloud.common.item.types;

import com.cyvovia.bflib.cloud.common.item.CloudItem;
import com.cyvovia.bflib.cloud.common.item.CloudItemNation;
import com.cyvovia.bflib.cloud.common.item.CloudItemType;

import javax.annotation.Nonnull;

public class CloudItemArmor extends CloudItem<CloudItemArmor> {

	/**
	 * Final, so an armor item keeps the nation it was built with.
	 */
	private final CloudItemNation nation;

	public CloudItemArmor(int id, @Nonnull String name, @Nonnull String mcItemID, @Nonnull CloudItemNation nation) {

		super(id, name, mcItemID);

		this.nation = nation;

		this.setItemType(CloudItemType.ARMOR);
		this.disableRename();
	}

	public final CloudItemNation getNation() {
		return this.nation;
	}
}
