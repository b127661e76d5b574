/*
 * Trophy handled as a coin, taking the COIN type and disabled renaming from AbstractCloudItemCoin.
 */
package com.cyvovia.bflib.cloud.common.item.types;

import javax.annotation.Nonnull;

public class CloudItemTrophy extends AbstractCloudItemCoin<CloudItemTrophy> {

	public CloudItemTrophy(int id, @Nonnull String name, @Nonnull String mcItemID) {

		super(id, name, mcItemID);
	}
}
