/*
 * Booster item holding the settings for a timed booster: a BoosterType, a duration in minutes and
 * a multiplier, all fixed at construction. The constructor marks it BOOSTER and disables
 * equipping, renaming and showcasing.
 */
package com.cyvovia.bflib.cloud.common.item.types;

import com.cyvovia.bflib.cloud.common.item.ActivatedCloudItem;
import com.cyvovia.bflib.cloud.common.item.CloudItemType;
import com.cyvovia.bflib.cloud.common.player.Booster;
import com.cyvovia.bflib.cloud.common.player.BoosterType;

import javax.annotation.Nonnull;

public class CloudItemBooster extends ActivatedCloudItem<CloudItemBooster> {

	private final BoosterType type;
	private final int minutes;
	private final int multiplier;

	public CloudItemBooster(int id, @Nonnull String name, @Nonnull String mcItemID, @Nonnull BoosterType type, int minutes, int multiplier) {

		super(id, name, mcItemID);

		this.type = type;
		this.minutes = minutes;
		this.multiplier = multiplier;

		this.setItemType(CloudItemType.BOOSTER);
		this.disableEquip();
		this.disableRename();
		this.disableShowcase();
	}

	/**
	 * Builds a new Booster from the stored settings on every call, so repeated calls give separate
	 * Booster objects with equal settings.
	 */
	public Booster createNewBooster() {
		return new Booster(this.type, this.minutes, this.multiplier);
	}
}
