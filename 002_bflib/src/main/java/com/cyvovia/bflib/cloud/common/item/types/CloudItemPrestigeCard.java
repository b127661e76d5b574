/*
 * Prestige card handled as a coin: it takes the COIN type and disabled renaming from
 * AbstractCloudItemCoin.
 */
package com.cyvovia.bflib.cloud.common.item.types;

import javax.annotation.Nonnull;

public class CloudItemPrestigeCard extends AbstractCloudItemCoin<CloudItemPrestigeCard> {

	public CloudItemPrestigeCard(int id, @Nonnull String name, @Nonnull String mcItemID) {

		super(id, name, mcItemID);
	}
}
