/*
 * Plain coin item; the COIN type and disabled renaming both come from AbstractCloudItemCoin.
 */
package com.cyvovia.bflib.cloud.common.item.types;

import javax.annotation.Nonnull;

public class CloudItemCoin extends AbstractCloudItemCoin<CloudItemCoin> {

	public CloudItemCoin(int id, @Nonnull String name, @Nonnull String mcItemID) {

		super(id, name, mcItemID);
	}
}
