/*
 * Matchmaking party state: a host, the other members, a random join secret, a searching flag and
 * the chosen game and region. The host is kept apart from the members, and getPlayers and
 * getPartyUUIDs join them with the host first. The state is saved with writeToFDS and restored
 * with readFromFDS, which createMatchParty uses to build a party from a tag.
 */
package com.cyvovia.bflib.cloud.common.mm;

import com.cyvovia.bflib.fds.IFDSObject;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

public class MatchParty implements IFDSObject<FDSTagCompound> {

	public static final int MAX_PLAYERS = 5;
	private static final String ALPHA_NUMERIC_STRING = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvxyz";
	private static final SecureRandom SECURE_RANDOM = new SecureRandom();

	/**
	 * The host is not stored here; getMembers hands out only a read-only view.
	 */
	@Nonnull
	private final List<UUID> members = new ObjectArrayList<>();

	@Nonnull
	private UUID id;

	@Nonnull
	private UUID host;

	/**
	 * Each new party starts with its own random secret, which only regenerateJoinSecret or
	 * readFromFDS replaces.
	 */
	@Nonnull
	private String joinSecret = generateSecret();

	private boolean searching = false;

	@Nonnull
	private SearchGame game = SearchGame.DOMINATION;

	@Nonnull
	private SearchRegion region = SearchRegion.ALL;

	/**
	 * Starts a party with a fresh random id, the given host, no members, and the defaults
	 * DOMINATION, ALL and not searching.
	 */
	public MatchParty(@Nonnull UUID host) {
		this(UUID.randomUUID(), host);
	}

	public MatchParty(@Nonnull UUID id, @Nonnull UUID host) {
		this.id = id;
		this.host = host;
	}

	/**
	 * readFromFDS then reassigns id, host and every other field from the tag, replacing the values
	 * the constructor received.
	 */
	@Nonnull
	public static MatchParty createMatchParty(@Nonnull FDSTagCompound tagCompound) {

		UUID id = tagCompound.getUUID("partyId", UUID.randomUUID());
		UUID host = tagCompound.getUUID("host", UUID.randomUUID());

		final MatchParty matchParty = new MatchParty(id, host);

		matchParty.readFromFDS(tagCompound);

		return matchParty;
	}

	/**
	 * Builds a 40-character string, choosing each character with SecureRandom.nextInt over the
	 * alphabet's length.
	 */
	@Nonnull
	private static String generateSecret() {
		final StringBuilder sb = new StringBuilder(40);
		for (int i = 0; i < 40; ++i) {
			sb.append(ALPHA_NUMERIC_STRING.charAt(SECURE_RANDOM.nextInt(ALPHA_NUMERIC_STRING.length())));
		}
		return sb.toString();
	}

	public void regenerateJoinSecret() {
		this.joinSecret = generateSecret();
	}

	/**
	 * Returns a new mutable list with the host first, then the members in insertion order.
	 */
	@Nonnull
	public List<UUID> getPartyUUIDs() {
		return Stream.concat(Stream.of(this.host), this.members.stream()).collect(Collectors.toList());
	}

	public boolean isPresent(@Nonnull UUID playerUUID) {
		return this.host.equals(playerUUID) || this.members.contains(playerUUID);
	}

	public boolean isHost(@Nonnull UUID playerUUID) {
		return this.host.equals(playerUUID);
	}

	@Nonnull
	public List<UUID> getMembers() {
		return Collections.unmodifiableList(members);
	}

	@Nonnull
	public UUID getHost() {
		return this.host;
	}

	@Nonnull
	public SearchGame getGame() {
		return game;
	}

	public void setGame(@Nonnull SearchGame game) {
		this.game = game;
	}

	@Nonnull
	public SearchRegion getRegion() {
		return this.region;
	}

	public void setRegion(@Nonnull SearchRegion region) {
		this.region = region;
	}

	/**
	 * Same order as getPartyUUIDs, but the returned copy is unmodifiable.
	 */
	@Nonnull
	public List<UUID> getPlayers() {
		final List<UUID> players = new ObjectArrayList<>();
		players.add(this.host);
		players.addAll(this.members);
		return Collections.unmodifiableList(players);
	}

	@Nonnull
	public UUID getId() {
		return id;
	}

	@Nonnull
	public String getJoinSecret() {
		return this.joinSecret;
	}

	public boolean isSearching() {
		return this.searching;
	}

	public void setSearching(boolean searching) {
		this.searching = searching;
	}

	/**
	 * Appends to the end of the list; a UUID added twice appears twice, and removeMember drops
	 * only its first occurrence.
	 */
	public void addMember(@Nonnull UUID playerUUID) {
		this.members.add(playerUUID);
	}

	public void removeMember(@Nonnull UUID playerUUID) {
		this.members.remove(playerUUID);
	}

	/**
	 * Game and region are written as enum ordinals, so reordering SearchGame or SearchRegion
	 * constants changes what saved tags mean; DOMINATION, for example, is written as 1.
	 */
	@Override
	public void writeToFDS(@Nonnull FDSTagCompound tagCompound) {
		tagCompound.setUUID("id", this.id);
		tagCompound.setString("secret", this.joinSecret);
		tagCompound.setUUID("host", this.host);
		tagCompound.setUUIDArrayList("members", this.members);
		tagCompound.setBoolean("searching", this.searching);
		tagCompound.setInteger("game", this.game.ordinal());
		tagCompound.setInteger("region", this.region.ordinal());
	}

	/**
	 * Replaces every field, clearing members first so repeated reads don't pile up; an ordinal
	 * outside an enum's range throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public void readFromFDS(@Nonnull FDSTagCompound tagCompound) {
		id = tagCompound.getUUID("id");
		this.joinSecret = tagCompound.getString("secret");
		this.host = tagCompound.getUUID("host");
		this.members.clear();
		this.members.addAll(tagCompound.getUUIDArrayList("members"));
		this.searching = tagCompound.getBoolean("searching");
		int gameOrdinal = tagCompound.getInteger("game");
		this.game = SearchGame.values()[gameOrdinal];
		int regionOrdinal = tagCompound.getInteger("region");
		this.region = SearchRegion.values()[regionOrdinal];
	}
}
