/*
 * Game modes a party can search for, each with a short string id; MatchParty saves them by
 * ordinal, so the order of the constants is part of its saved format.
 */
package com.cyvovia.bflib.cloud.common.mm;

import javax.annotation.Nonnull;

public enum SearchGame {

	BOOT("boot"),
	DOMINATION("dom"),
	CONQUEST("conq"),
	TEAM_DEATHMATCH("tdm"),
	GUN_GAME("gg"),
	FREE_FOR_ALL("ffa"),
	INFECT("inf"),
	SURVIVAL_GAMES("sg"),
	TROUBLE_TOWN("ttt"),
	DEFUSAL("def"),
	MOVIE_STUDIO("mov"),
	CAMPAIGN("camp");

	@Nonnull
	private final String id;

	SearchGame(@Nonnull final String id) {

		this.id = id;
	}

	@Nonnull
	public String getId() {
		return this.id;
	}
}
