package com.cyvovia.bflib.cloud.common.player;

import com.cyvovia.bflib.cloud.common.AbstractClanData;
import com.cyvovia.bflib.cloud.common.mm.MatchParty;
import com.cyvovia.bflib.cloud.common.player.achievement.CloudAchievement;
import com.cyvovia.bflib.cloud.common.player.challenge.Challenge;
import com.cyvovia.bflib.common.util.ModLibraryMathHelper;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import it.unimi.dsi.fastutil.ints.Int2IntMap;
import it.unimi.dsi.fastutil.ints.Int2IntMaps;
import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.ints.IntLists;
import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectCollection;
import it.unimi.dsi.fastutil.objects.ObjectCollections;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.OverridingMethodsMustInvokeSuper;

@SuppressWarnings({"unused", "UnusedReturnValue", "FeatureEnvy"})
public abstract class AbstractPlayerCloudData<I extends AbstractCloudInventory<?>> {

    public static final int MAX_PRESTIGE_LEVEL = 5;
    @Nonnull
    private static final String DEFAULT_USERNAME = "Unknown";
    // Runs as a field initializer, so createInventory() is called before the constructor body
    // assigns uuid and before any subclass constructor has set its own fields. An implementation
    // must not depend on getId() or on subclass state.
    private final I inventory = this.createInventory();
    @Nonnull
    private final UUID uuid;
    private final IntList achievements = new IntArrayList();
    private final Int2IntMap classExp = new Int2IntOpenHashMap();
    private final List<Booster> boosters = new ObjectArrayList<>();
    private final List<Challenge> challenges = new ObjectArrayList<>();
    private final Object2ObjectMap<UUID, Punishment> punishments = new Object2ObjectOpenHashMap<>();
    @Nonnull
    private String username = DEFAULT_USERNAME;
    @Nullable
    private String mood = null;
    private int exp = 0;
    private int emeralds = 0;
    private int trophies = 0;
    private int prestigeLevel = 0;
    private int matchKarma = 0;
    private int totalGames = 0;
    private int timePlayed = 0;
    private boolean completedBootcamp = false;
    @Nullable
    private MatchParty party = null;
    @Nonnull
    private PlayerStatus status = PlayerStatus.STATUS_OFFLINE;
    @Nullable
    private UUID serverOn = null;
    @Nullable
    private UUID clanId = null;
    // In-depth statistics
    private int casesOpened = 0;
    private int kills = 0;
    private int assists = 0;
    private int infectedKills = 0; // Kills as infected
    private int vehicleKills = 0; // Kills with vehicle
    private int botKills = 0; // Kills on bots
    private int deaths = 0;
    private int backStabs = 0;
    private int headShots = 0;
    private int noScopes = 0;
    private int firstBloods = 0;
    private int fireKills = 0;
    private int killStreak = 0;
    private int deathStreak = 0;
    private int infectedRoundsWon = 0;
    private int infectedMatchesWon = 0;

    // By the time this body runs, the inventory has already been created by the field initializer.
    public AbstractPlayerCloudData(@Nonnull UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns a record detailing the cloud player's active clan data.
     */
    public abstract AbstractClanData getClanData();

    /**
     * Gets the player's clan tag.
     */
    @Nonnull
    public abstract Optional<String> getClanTag();

    /**
     * Gets the cloud player instance's item inventory.
     */
    @Nonnull
    public I getInventory() {

        return this.inventory;
    }

    /**
     * Creates the {@link I} inventory for this player data.
     */
    @Nonnull
    protected abstract I createInventory();

    /**
     * Gets the id of the player.
     *
     * @return {@link UUID}. Not null.
     */
    @Nonnull
    public UUID getId() {

        return this.uuid;
    }

    /**
     * Gets the username of the player. If not data is set, then it will return "Unknown".
     *
     * @return {@link String}. Not null.
     */
    @Nonnull
    public String getUsername() {

        return this.username;
    }

    public void setUsername(@Nonnull String username) {

        this.username = username;
    }

    /**
     * Gets whether the player is online. If they have ANY status other than {@link PlayerStatus#STATUS_OFFLINE}, then
     * this method will return true, and vice versa.
     *
     * @return {@code Boolean}.
     */
    public boolean isOnline() {

        // Any status other than STATUS_OFFLINE counts as online.
        return this.status != PlayerStatus.STATUS_OFFLINE;
    }

    /**
     * Gets the status of the player.
     */
    @Nonnull
    public PlayerStatus getStatus() {

        return this.status;
    }

    public void setStatus(@Nonnull PlayerStatus status) {

        this.status = status;
    }

    /**
     * Gets the EXP value of the player.
     *
     * @return {@code int}.
     */
    public int getExp() {

        return this.exp;
    }

    public void setExp(int amount) {

        this.exp = amount;
    }

    /**
     * Gets the amount of cases a player has opened.
     */
    public int getCasesOpened() {

        return this.casesOpened;
    }

    public void setCasesOpened(int value) {

        this.casesOpened = value;
    }

    /**
     * Adds an amount to the EXP value of the player. Overriding methods must call this one.
     */
    @OverridingMethodsMustInvokeSuper
    public void addExp(int amount) {

        this.exp += amount;
    }

    /**
     * Gets the {@link PlayerRank} of the player.
     *
     * @return {@link PlayerRank}. Not null.
     */
    @Nonnull
    public PlayerRank getRank() {

        // The rank is derived from getExp() on every call and never cached, so an overriding
        // getExp() changes the result.
        return PlayerRank.getRankFromEXP(this.getExp());
    }

    /**
     * Adds an amount to the emeralds value of the player. Overriding methods must call this one.
     */
    @OverridingMethodsMustInvokeSuper
    public void addEmeralds(int amount) {

        this.emeralds += amount;
    }

    /**
     * Removes an amount from the emeralds value of the player, never going below zero. Overriding methods must call
     * this one.
     */
    @OverridingMethodsMustInvokeSuper
    public void removeEmeralds(int amount) {

        // Clamped at zero. For example, 10 emeralds minus 15 leaves 0, not -5. A negative amount
        // increases the balance.
        this.emeralds = Math.max(0, this.emeralds - amount);
    }

    /**
     * Gets the amount of emeralds the player has.
     *
     * @return {@code int}.
     */
    public int getEmeralds() {

        return this.emeralds;
    }

    public void setEmeralds(int emeralds) {

        this.emeralds = emeralds;
    }

    /**
     * Returns {@code true} if the player has the number of emeralds specified.
     *
     * @param emeralds Number of emeralds to check for.
     * @return {@code boolean}.
     */
    public boolean hasEmeralds(int emeralds) {

        // An argument of 0 or less returns true whenever the balance is non-negative.
        return this.emeralds >= emeralds;
    }

    /**
     * Gets the data relevant to the player's party.
     */
    @Nonnull
    public Optional<MatchParty> getParty() {

        return Optional.ofNullable(this.party);
    }

    /**
     * Sets the {@link AbstractPlayerCloudData#party} object of this class, for use with
     * {@link #getParty()} and {@link #readFromFDS(PlayerDataContext, FDSTagCompound)}.
     */
    @OverridingMethodsMustInvokeSuper
    public void setParty(@Nullable MatchParty party) {

        this.party = party;
    }

    /**
     * Gets the player's mood.
     */
    @Nonnull
    public Optional<String> getMood() {

        return Optional.ofNullable(this.mood);
    }

    public void setMood(@Nullable String mood) {

        this.mood = mood;
    }

    /**
     * Gets the player's trophy count.
     *
     * @return {@code int}.
     */
    public int getTrophies() {

        return this.trophies;
    }

    /**
     * Increments the amount of trophies that the player has with the {@code trophies} argument given.
     *
     * @param trophies The amount of trophies to add to the player.
     */
    public void addTrophies(int trophies) {

        this.trophies += trophies;
    }

    public void setTrophies(int value) {

        this.trophies = value;
    }

    /**
     * Gets the player's prestige level.
     *
     * @return {@code int}.
     */
    public int getPrestigeLevel() {

        return this.prestigeLevel;
    }

    public void setPrestigeLevel(int prestigeLevel) {

        this.prestigeLevel = prestigeLevel;
    }

    /**
     * Increments the prestige level of the player.
     */
    public void incrementPrestigeLevel() {

        this.prestigeLevel++;
    }

    /**
     * Gets the player's match karma.
     *
     * @return {@code int}.
     */
    public int getMatchKarma() {

        return this.matchKarma;
    }

    public void addMatchKarma(int amount) {

        this.matchKarma += amount;
    }

    public void setMatchKarma(int value) {

        this.matchKarma = value;
    }

    /**
     * Gets the player's total game count which is how many match participations they have done.
     *
     * @return {@code int}.
     */
    public int getTotalGames() {

        return this.totalGames;
    }

    public void addTotalGames(int amount) {

        this.totalGames += amount;
    }

    public void setTotalGames(int value) {

        this.totalGames = value;
    }

    /**
     * Gets whether the player has the achievement with the specified {@code id}.
     */
    public boolean hasAchievement(int id) {

        return this.achievements.contains(id);
    }

    /**
     * Gets whether the player has the achievement.
     *
     * @param achievement Achievement object.
     * @return {@code boolean}.
     * @see #hasAchievement(int)
     */
    public boolean hasAchievement(@Nonnull CloudAchievement achievement) {

        return this.hasAchievement(achievement.getId());
    }

    public void addAchievement(int achievement) {

        // Duplicates are not rejected. Adding the same id twice stores it twice, and
        // hasAchievement still returns true.
        this.achievements.add(achievement);
    }

    public void addAchievements(@Nonnull List<Integer> achievements) {

        this.achievements.addAll(achievements);
    }

    /**
     * Gets a list of all achievements that the player has completed. It is un-modifiable, use methods in this class to
     * modify it only for data safety.
     *
     * @return {@link IntList}. Not null.
     */
    public IntList getAchievements() {

        // Returns a read-only view. It reflects later changes to the achievements, but calling a
        // mutator on it throws.
        return IntLists.unmodifiable(this.achievements);
    }

    /**
     * Gets the active boosters of this player.
     */
    public List<Booster> getActiveBoosters() {

        // Stream.toList() returns an unmodifiable snapshot. Boosters that later become active or
        // inactive do not change a list that was already returned.
        return this.boosters.stream()
            .filter(Booster::isActive)
            .toList();
    }

    /**
     * Returns the challenges of this player.
     */
    public List<Challenge> getChallenges() {

        // Read-only view over the live list. Use addChallenge, setChallenges or clearChallenges to
        // change it.
        return Collections.unmodifiableList(this.challenges);
    }

    /**
     * Returns an unmodifiable list containing all incomplete challenges.
     */
    public List<Challenge> getIncompleteChallenges() {

        // Unmodifiable snapshot taken at call time. It is filtered on isCompleted() as it stands
        // at that moment.
        return this.challenges.stream()
            .filter(challenge -> !challenge.isCompleted())
            .toList();
    }

    /**
     * Clears challenges.
     */
    public void clearChallenges() {

        this.challenges.clear();
    }

    /**
     * Adds a challenge to this player.
     *
     * @param challenge Challenge object to add.
     */
    public void addChallenge(@Nonnull Challenge challenge) {

        this.challenges.add(challenge);
    }

    /**
     * Sets the challenges of this player.
     *
     * @param challenges Challenges to set.
     */
    public void setChallenges(@Nonnull List<Challenge> challenges) {

        this.challenges.clear();
        // Clears first and then copies the elements, so later changes to the argument list do not
        // affect this player. Passing this object's own getChallenges() view ends with an empty
        // list, because the view is cleared before it is copied.
        this.challenges.addAll(challenges);
    }

    /**
     * Adds a booster to this player.
     *
     * @param booster Booster object to add.
     */
    public void addBooster(@Nonnull Booster booster) {

        this.boosters.add(booster);
    }

    /**
     * Gives this player the EXP specified for the class specified.
     */
    @OverridingMethodsMustInvokeSuper
    public void addEXPForClass(int classType, int amount) {

        // A class with no entry starts from 0. For example, adding 50 to a missing class stores
        // 50, and adding 20 afterwards stores 70.
        this.classExp.put(classType, this.classExp.getOrDefault(classType, 0) + amount);
    }

    /**
     * This player's class EXP for the class ordinal provided.
     */
    public int getExpForClass(int classOrdinal) {

        return this.classExp.getOrDefault(classOrdinal, 0);
    }

    public Int2IntMap getClassExp() {

        // Read-only view. Use setClassExp or addEXPForClass to change the values.
        return Int2IntMaps.unmodifiable(this.classExp);
    }

    /**
     * Sets the class experience of the player for the class id specified.
     */
    public void setClassExp(int classId, int exp) {

        this.classExp.put(classId, exp);
    }

    /**
     * Gets the amount of time (in hours) the player has played.
     *
     * @return {@code double}.
     */
    public double getHoursPlayed() {

        // timePlayed is treated as seconds. For example, 5400 gives 5400 / 60 / 60 = 1.5 hours
        // before rounding.
        double hoursPlayed = this.timePlayed / 60.0D / 60.0D;
        return ModLibraryMathHelper.round(hoursPlayed, 1);
    }

    /**
     * Gets the amount of time (in minutes) the player has played.
     *
     * @return {@code double}.
     */
    public double getMinutesPlayed() {

        // For example, 5400 seconds gives 90.0 minutes.
        double minutesPlayed = this.timePlayed / 60.0D;
        return ModLibraryMathHelper.round(minutesPlayed, 1);
    }

    /**
     * Gets the punishment with the specified id.
     */
    @Nonnull
    public Optional<Punishment> getPunishment(@Nonnull UUID uuid) {

        return Optional.ofNullable(this.punishments.get(uuid));
    }

    /**
     * Removes the punishment with the specified id from this player.
     */
    public void removePunishment(@Nonnull UUID uuid) {

        this.punishments.remove(uuid);
    }

    /**
     * Adds a punishment to this player.
     */
    public void addPunishment(@Nonnull Punishment punishment) {

        // A punishment with an id that is already present replaces the earlier one.
        this.punishments.put(punishment.getId(), punishment);
    }

    /**
     * Clears all punishments for this player.
     */
    public void clearPunishments() {

        this.punishments.clear();
    }

    /**
     * Gets the punishments of this player.
     */
    public ObjectCollection<Punishment> getPunishments() {

        // Read-only view over the live map values. A later addPunishment or removePunishment shows
        // through it.
        return ObjectCollections.unmodifiable(this.punishments.values());
    }

    /**
     * Gets whether this player does have an active punishment of the specified {@link PunishmentType} type.
     */
    public boolean hasActivePunishment(@Nonnull PunishmentType punishmentType) {

        return this.punishments.values()
            .stream()
            .anyMatch(punishment -> punishment.getType() == punishmentType && punishment.isActive());
    }

    /**
     * Gets the total number of punishments of the specified {@link PunishmentType} type that this player has.
     */
    public int getPunishmentCount(@Nonnull PunishmentType punishmentType) {

        // The long count from the stream is narrowed to int.
        return (int) this.punishments.values()
            .stream()
            .filter(punishment -> punishment.getType() == punishmentType)
            .count();
    }

    /**
     * Gets the number of active punishments of the specified {@link PunishmentType} type that this player has.
     */
    public int getActivePunishmentCount(@Nonnull PunishmentType punishmentType) {

        return (int) this.punishments.values()
            .stream()
            .filter(punishment -> punishment.getType() == punishmentType && punishment.isActive())
            .count();
    }

    /**
     * Gets a list of the active punishments.
     */
    public List<Punishment> getActivePunishments() {

        // Returns a new mutable list. Editing it does not add or remove stored punishments.
        return this.punishments.values()
            .stream()
            .filter(Punishment::isActive)
            .collect(Collectors.toCollection(ObjectArrayList::new));
    }

    /**
     * Gets whether the cloud player has completed the BootCamp.
     */
    public boolean hasCompletedBootcamp() {

        return this.completedBootcamp;
    }

    /**
     * Adds to the amount of time played in this game by a player.
     *
     * @param time Time to add.
     */
    public void addTimePlayed(int time) {

        this.timePlayed += time;
    }

    public int getTimePlayed() {

        return this.timePlayed;
    }

    public void setTimePlayed(int value) {

        this.timePlayed = value;
    }

    public void setCompletedBootcamp(boolean completed) {

        this.completedBootcamp = completed;
    }

    /**
     * Gets the server that the player is on, by id. This returns null if the player is not on a server.
     */
    @Nullable
    public UUID getServerOn() {

        return this.serverOn;
    }

    public void setServerOn(@Nullable UUID serverOn) {

        this.serverOn = serverOn;
    }

    public int getKills() {

        return this.kills;
    }

    public void setKills(int value) {

        this.kills = value;
    }

    public void addTotalKills(int value) {

        this.kills += value;
    }

    public int getAssists() {

        return this.assists;
    }

    public void setAssists(int value) {

        this.assists = value;
    }

    public void addTotalAssists(int value) {

        this.assists += value;
    }

    public int getBotKills() {

        return this.botKills;
    }

    public void setBotKills(int value) {

        this.botKills = value;
    }

    public void addTotalKillsBots(int value) {

        this.botKills += value;
    }

    public int getInfectedKills() {

        return this.infectedKills;
    }

    public void setInfectedKills(int value) {

        this.infectedKills = value;
    }

    public void addTotalKillsInfected(int value) {

        this.infectedKills += value;
    }

    public int getVehicleKills() {

        return this.vehicleKills;
    }

    public void setVehicleKills(int value) {

        this.vehicleKills = value;
    }

    public void addTotalKillsVehicles(int value) {

        this.vehicleKills += value;
    }

    public int getKillStreak() {

        return this.killStreak;
    }

    public void setKillStreak(int value) {

        this.killStreak = value;
    }

    public int getDeathStreak() {

        return this.deathStreak;
    }

    public void setDeathStreak(int value) {

        this.deathStreak = value;
    }

    public int getInfectedRoundsWon() {

        return this.infectedRoundsWon;
    }

    public void setInfectedRoundsWon(int value) {

        this.infectedRoundsWon = value;
    }

    public void addInfectedRoundsWon(int value) {

        this.infectedRoundsWon += value;
    }

    public int getInfectedMatchesWon() {

        return this.infectedMatchesWon;
    }

    public void setInfectedMatchesWon(int value) {

        this.infectedMatchesWon = value;
    }

    public void addInfectedMatchesWon(int value) {

        this.infectedMatchesWon += value;
    }

    public int getDeaths() {

        return this.deaths;
    }

    public void setDeaths(int value) {

        this.deaths = value;
    }

    public void addTotalDeaths(int value) {

        this.deaths += value;
    }

    public int getBackStabs() {

        return this.backStabs;
    }

    public void setBackStabs(int value) {

        this.backStabs = value;
    }

    public void addBackStabs(int value) {

        this.backStabs += value;
    }

    public int getHeadShots() {

        return this.headShots;
    }

    public void setHeadShots(int value) {

        this.headShots = value;
    }

    public void addHeadshots(int value) {

        this.headShots += value;
    }

    public int getNoScopes() {

        return this.noScopes;
    }

    public void setNoScopes(int value) {

        this.noScopes = value;
    }

    public void addNoScopes(int value) {

        this.noScopes += value;
    }

    public int getFirstBloods() {

        return this.firstBloods;
    }

    public void setFirstBloods(int value) {

        this.firstBloods = value;
    }

    public void addStatFirstBloods(int value) {

        this.firstBloods += value;
    }

    public int getFireKills() {

        return this.fireKills;
    }

    public void setFireKills(int value) {

        this.fireKills = value;
    }

    public void addFireKills(int value) {

        this.fireKills += value;
    }

    public abstract Optional<PlayerGroup> getGroup();

    /**
     * Called to read cloud data for this object from the {@link FDSTagCompound}.
     *
     * @param context     Context of the read. This can affect what fields should be read and such.
     * @param tagCompound Tag compound.
     */
    @OverridingMethodsMustInvokeSuper
    public void readFromFDS(@Nonnull PlayerDataContext context, @Nonnull FDSTagCompound tagCompound) {

        // The database context only carries equipped items and boosters
        if (context != PlayerDataContext.DATABASE) {

            // A missing username falls back to "Unknown", which keeps the field non-null.
            this.setUsername(tagCompound.getString("username", DEFAULT_USERNAME));
            this.setExp(tagCompound.getInteger("exp"));
            this.setEmeralds(tagCompound.getInteger("emeralds"));
            this.setTrophies(tagCompound.getInteger("trophies"));
            // A missing key reads as prestige level 1, while a newly constructed object starts at
            // 0. Data written before this key existed therefore loads as 1, not 0.
            this.setPrestigeLevel(tagCompound.getInteger("prestigeLevel", 1));
            this.setMatchKarma(tagCompound.getInteger("matchKarma"));
            this.setTotalGames(tagCompound.getInteger("games"));
            this.setTimePlayed(tagCompound.getInteger("time"));
            this.setCompletedBootcamp(tagCompound.getBoolean("completedBootcamp"));
            this.setKills(tagCompound.getInteger("kills"));
            this.setAssists(tagCompound.getInteger("assists"));
            this.setDeaths(tagCompound.getInteger("deaths"));
            this.setBackStabs(tagCompound.getInteger("backstabs"));
            this.setCasesOpened(tagCompound.getInteger("cases"));
            this.setKillStreak(tagCompound.getInteger("kills_streak"));
            this.setDeathStreak(tagCompound.getInteger("deaths_streak"));
            this.setInfectedRoundsWon(tagCompound.getInteger("infected_rounds_won"));
            this.setInfectedMatchesWon(tagCompound.getInteger("infected_matches_won"));
            this.setBotKills(tagCompound.getInteger("kills_bots"));
            this.setInfectedKills(tagCompound.getInteger("kills_infected"));
            this.setVehicleKills(tagCompound.getInteger("kills_vehicles"));
            this.setHeadShots(tagCompound.getInteger("staths"));
            this.setFirstBloods(tagCompound.getInteger("statfb"));
            this.setFireKills(tagCompound.getInteger("statfk"));
            this.setNoScopes(tagCompound.getInteger("statns"));
            // Status is stored as its ordinal (see the write side), so the declaration order of
            // PlayerStatus constants is part of the stored format. A stored value outside
            // 0..values().length-1 throws ArrayIndexOutOfBoundsException, which aborts the rest of
            // this read.
            this.setStatus(PlayerStatus.values()[tagCompound.getInteger("status")]);
            this.setServerOn(tagCompound.getUUID("serverOn", null));
            this.setClanId(tagCompound.getUUID("clanId", null));
            // An absent mood reads as null, and getMood() then returns an empty Optional.
            this.setMood(tagCompound.getString("mood", null));

            this.readAchievementsFromFDS(tagCompound);
            this.readClassesFromFDS(tagCompound);
            this.readPartyFromFDS(tagCompound);
            this.inventory.readShowcasedItemsFromFDS(tagCompound);
        }

        // Equipped items and boosters are handled in every context, including DATABASE.
        this.inventory.readEquippedItemsFromFDS(tagCompound);

        this.readBoostersFromFDS(tagCompound);
        // Punishments are touched only for SERVER_REQUEST. In the other contexts the existing
        // punishment map is neither cleared nor replaced, so earlier entries stay in place.
        if (context == PlayerDataContext.SERVER_REQUEST) {
            this.readPunishmentsFromFDS(tagCompound);
        }
    }

    private void readPartyFromFDS(@Nonnull FDSTagCompound tagCompound) {

        FDSTagCompound partyTag = tagCompound.getTagCompound("party");
        // An absent tag clears any existing party instead of keeping it. This mirrors
        // writePartyToFDS, which omits the tag when the party is null.
        if (partyTag != null) {
            this.setParty(MatchParty.createMatchParty(partyTag));
        } else {
            this.setParty(null);
        }
    }

    private void readAchievementsFromFDS(@Nonnull FDSTagCompound tagCompound) {

        // The list is cleared first, so reading replaces the achievements rather than appending to
        // them. Duplicates in the stored list are kept.
        this.achievements.clear();
        this.achievements.addAll(tagCompound.getIntegerArrayList("achievements"));
    }

    private void readBoostersFromFDS(@Nonnull FDSTagCompound tagCompound) {

        this.boosters.clear();

        int boosterSize = tagCompound.getInteger("activeBoosterSize");

        for (int i = 0; i < boosterSize; i++) {

            FDSTagCompound boosterTag = tagCompound.getTagCompound("activeBooster" + i);
            // A missing index tag is skipped, so the stored size is an upper bound on the number
            // of boosters loaded, not an exact count.
            if (boosterTag != null) {

                Booster booster = new Booster();
                booster.readFromFDS(boosterTag);

                this.boosters.add(booster);
            }
        }
    }

    /**
     * Reads class experience, stored as a count followed by indexed class type and EXP pairs.
     */
    private void readClassesFromFDS(@Nonnull FDSTagCompound tagCompound) {

        // The count is read before the map is cleared. A missing "cSize" gives 0, which leaves the
        // map empty.
        int classSize = tagCompound.getInteger("cSize");
        this.classExp.clear();

        for (int i = 0; i < classSize; i++) {

            int classType = tagCompound.getInteger("cType" + i);
            int classEXP = tagCompound.getInteger("cEXP" + i);

            // If two indices carry the same class type, the later one wins, so the map can end up
            // smaller than "cSize".
            this.classExp.put(classType, classEXP);
        }
    }

    private void readPunishmentsFromFDS(@Nonnull FDSTagCompound tagCompound) {

        this.punishments.clear();

        int punishmentsSize = tagCompound.getInteger("punishSize");
        for (int i = 0; i < punishmentsSize; i++) {

            // Keys run "pun0" to "pun<size-1>", matching the writer's contiguous index. A missing
            // tag is skipped.
            FDSTagCompound punishmentTag = tagCompound.getTagCompound("pun" + i);
            if (punishmentTag != null) {

                Punishment punishment = new Punishment();
                punishment.readFromFDS(punishmentTag);

                // Punishments are keyed by their id, so two stored entries with the same id
                // collapse to the last one read.
                this.punishments.put(punishment.getId(), punishment);
            }
        }
    }

    /**
     * Writes this data as cloud data to the provided {@link FDSTagCompound}.
     *
     * @param context     Context of the write. This can affect what fields should be written and such.
     * @param tagCompound Tag compound.
     */
    @OverridingMethodsMustInvokeSuper
    public void writeToFDS(@Nonnull PlayerDataContext context, @Nonnull FDSTagCompound tagCompound) {

        // The database context only carries equipped items and boosters
        if (context != PlayerDataContext.DATABASE) {

            tagCompound.setString("username", this.username);
            tagCompound.setInteger("exp", this.exp);
            tagCompound.setInteger("emeralds", this.emeralds);
            tagCompound.setInteger("trophies", this.trophies);
            tagCompound.setInteger("prestigeLevel", this.prestigeLevel);
            tagCompound.setInteger("matchKarma", this.matchKarma);
            tagCompound.setInteger("games", this.totalGames);
            tagCompound.setInteger("time", this.timePlayed);
            tagCompound.setBoolean("completedBootcamp", this.completedBootcamp);
            tagCompound.setInteger("kills", this.kills);
            tagCompound.setInteger("assists", this.assists);
            tagCompound.setInteger("deaths", this.deaths);
            tagCompound.setInteger("backstabs", this.backStabs);
            tagCompound.setInteger("cases", this.casesOpened);
            tagCompound.setInteger("kills_streak", this.killStreak);
            tagCompound.setInteger("deaths_streak", this.deathStreak);
            tagCompound.setInteger("infected_rounds_won", this.infectedRoundsWon);
            tagCompound.setInteger("infected_matches_won", this.infectedMatchesWon);
            tagCompound.setInteger("kills_bots", this.botKills);
            tagCompound.setInteger("kills_infected", this.infectedKills);
            tagCompound.setInteger("kills_vehicles", this.vehicleKills);
            tagCompound.setInteger("staths", this.headShots);
            tagCompound.setInteger("statfb", this.firstBloods);
            tagCompound.setInteger("statfk", this.fireKills);
            tagCompound.setInteger("statns", this.noScopes);
            // Written as an ordinal to match the read side. Reordering or inserting PlayerStatus
            // constants changes the meaning of data that is already stored.
            tagCompound.setInteger("status", this.status.ordinal());

            this.writeAchievementsToFDS(tagCompound);
            this.writeClassesToFDS(tagCompound);
            this.writePartyToFDS(tagCompound);
            this.inventory.writeShowcaseToFDS(tagCompound);

            // Nullable fields are written only when set. The reader falls back to null when the
            // key is absent, so null round-trips as null.
            if (this.serverOn != null) {
                tagCompound.setUUID("serverOn", this.serverOn);
            }
            if (this.clanId != null) {
                tagCompound.setUUID("clanId", this.clanId);
            }
            if (this.mood != null) {
                tagCompound.setString("mood", this.mood);
            }
        }

        this.inventory.writeEquippedItemsToFDS(tagCompound);

        this.writeBoostersToFDS(tagCompound);
        if (context == PlayerDataContext.SERVER_REQUEST) {
            this.writePunishmentsToFDS(tagCompound);
        }
    }

    private void writeAchievementsToFDS(@Nonnull FDSTagCompound tagCompound) {

        tagCompound.setIntegerArrayList("achievements", this.achievements);
    }

    private void writePartyToFDS(@Nonnull FDSTagCompound tagCompound) {

        // With no party, no "party" tag is written. readPartyFromFDS then sees a missing tag and
        // sets the party to null.
        if (this.party == null) return;

        FDSTagCompound partyTag = new FDSTagCompound("party");
        this.party.writeToFDS(partyTag);
        tagCompound.setTagCompound("party", partyTag);
    }

    private void writeBoostersToFDS(@Nonnull FDSTagCompound tagCompound) {

        // Only boosters active at write time are serialized. Inactive ones disappear after a
        // write/read round trip, because the reader clears the list first.
        List<Booster> boosts = this.getActiveBoosters();
        int boostsSize = boosts.size();

        // The count is written first, and the reader loops over exactly this many
        // "activeBooster<i>" keys. The count and the indices must stay in step.
        tagCompound.setInteger("activeBoosterSize", boostsSize);

        for (int i = 0; i < boostsSize; i++) {

            Booster booster = boosts.get(i);
            // A booster that stops being active between the filter above and this check leaves its
            // index unwritten. The reader skips a missing index, so the result is one fewer
            // booster rather than a failure.
            if (booster.isActive()) {

                FDSTagCompound tag = new FDSTagCompound("activeBooster" + i);
                booster.writeToFDS(tag);

                tagCompound.setTagCompound("activeBooster" + i, tag);
            }
        }
    }

    /**
     * Writes class experience as a count followed by indexed class type and EXP pairs.
     */
    private void writeClassesToFDS(@Nonnull FDSTagCompound tagCompound) {

        // The size written here equals the number of cType/cEXP pairs that follow, because each
        // map entry gets exactly one index.
        tagCompound.setInteger("cSize", this.classExp.size());

        int count = 0;
        for (Int2IntMap.Entry entry : this.classExp.int2IntEntrySet()) {

            // The type and its EXP share the same index suffix. For example, entry 0 is stored as
            // "cType0" plus "cEXP0".
            tagCompound.setInteger("cType" + count, entry.getIntKey());
            tagCompound.setInteger("cEXP" + count, entry.getIntValue());
            count++;
        }
    }

    @Nullable
    public UUID getClanId() {

        return this.clanId;
    }

    public void setClanId(@Nullable UUID clanId) {

        this.clanId = clanId;
    }

    private void writePunishmentsToFDS(@Nonnull FDSTagCompound tagCompound) {

        // The size is written before the entries. The index follows the map's iteration order,
        // which does not matter because the reader puts entries back into a map by id.
        int punishmentsSize = this.punishments.size();
        tagCompound.setInteger("punishSize", punishmentsSize);

        int index = 0;
        for (Punishment punishment : this.punishments.values()) {

            FDSTagCompound punishmentTag = new FDSTagCompound("pun" + index);
            punishment.writeToFDS(punishmentTag);

            tagCompound.setTagCompound("pun" + index, punishmentTag);
            index++;
        }
    }

    /**
     * A context specifying what type of action is being done pertaining to a player. This is used in
     * player data functions to determine which fields to read and write.
     */
    public enum PlayerDataContext {

        /**
         * Only equipped items and boosters are read or written.
         */
        DATABASE,

        /**
         * All player fields except punishments are read or written.
         */
        PLAYER_REQUEST,

        /**
         * All player fields, including punishments, are read or written.
         */
        SERVER_REQUEST
    }
}
