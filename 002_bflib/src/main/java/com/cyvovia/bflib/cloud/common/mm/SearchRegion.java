/*
 * Search regions with lowercase ids; MatchParty saves them by ordinal.
 */
package com.cyvovia.bflib.cloud.common.mm;

import java.util.Arrays;

import javax.annotation.Nonnull;

public enum SearchRegion {

	ALL("all"),
	EU("eu"),
	US("us");

	@Nonnull
	private final String id;

	SearchRegion(@Nonnull final String id) {

		this.id = id;
	}

	/**
	 * Matches the id ignoring case and falls back to ALL: "EU" gives EU, while "asia" gives ALL.
	 */
	public static SearchRegion fromId(@Nonnull String id) {
		return Arrays.stream(values()).filter(region -> region.id.equalsIgnoreCase(id)).findFirst().orElse(ALL);
	}

	@Nonnull
	public String getId() {
		return this.id;
	}
}
