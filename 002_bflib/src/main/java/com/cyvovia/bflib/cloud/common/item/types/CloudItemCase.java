/*
 * Case item that needs a CloudItemKey and holds weighted CaseContent entries. Callers fill it
 * through the chainable addContent methods, then calculateCapsuleResult draws RANDOM_COUNT entries
 * and returns their item ids. The constructor marks it CASE and disables equipping.
 */
package com.cyvovia.bflib.cloud.common.item.types;

import com.cyvovia.bflib.cloud.common.item.CaseContent;
import com.cyvovia.bflib.cloud.common.item.CloudItem;
import com.cyvovia.bflib.cloud.common.item.CloudItemType;
import com.cyvovia.bflib.common.RandomCollection;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import javax.annotation.Nonnull;

public class CloudItemCase extends CloudItem<CloudItemCase> {

	/**
	 * Number of draws per opening; calculateCapsuleResult always returns exactly this many ids.
	 */
	public static final int RANDOM_COUNT = 30;

	public final RandomCollection<CaseContent> content = new RandomCollection<>();

	@Nonnull
	public final CloudItemKey key;

	public CloudItemCase(int id, @Nonnull String name, @Nonnull String mcItemID, @Nonnull CloudItemKey key) {

		super(id, name, mcItemID);

		this.key = key;

		this.setItemType(CloudItemType.CASE);
		this.disableEquip();
	}

	/**
	 * Calls content.getRandom() once for each of the RANDOM_COUNT slots and records the drawn
	 * entry's item id, in draw order.
	 */
	public IntList calculateCapsuleResult() {
		final IntArrayList integers = new IntArrayList();
		for (int i = 0; i < RANDOM_COUNT; i++) {
			integers.add(this.content.getRandom().getCloudItem().getId());
		}
		return integers;
	}

	/**
	 * Stores only the item's id, wrapped in a new CaseContent, and returns this so calls can be
	 * chained while building a case.
	 */
	public CloudItemCase addContent(@Nonnull CloudItem<?> cloudItem, int weight) {
		this.content.add(weight, new CaseContent(cloudItem.getId()));
		return this;
	}

	public CloudItemCase addContent(@Nonnull CaseContent caseContent, int weight) {
		this.content.add(weight, caseContent);
		return this;
	}

	@Nonnull
	public CloudItem<?> getKey() {
		return this.key;
	}
}
