/*
 * Defines a fixed catalogue of player achievements as public static constants, each built from an
 * integer id, a title string and a description of its requirement. Ids are grouped into numbered
 * blocks by category (stats, match wins, prestige, inventory, fun, infected and vehicle kills,
 * assists, backstabs, no-scopes, clans), with unused numbers between blocks. An int-keyed sorted
 * map of achievements is declared alongside the constants. The class has no methods, and every
 * value is created once, in declaration order, when the class is initialized.
 */
package com.cyvovia.bflib.cloud.common.player.achievement;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectRBTreeMap;

import javax.annotation.Nonnull;

/**
 * Only static members are declared, so the class is used without creating an instance.
 */
public class CloudAchievements {

  /**
   * Int keys in a red-black tree keep iteration in ascending id order (0, 1, 2, 3, 20, ...)
   * whatever the insertion order. The map is declared before every constant, so it is initialized
   * first when the class loads, because Java runs static initializers in textual order.
   */
  @Nonnull
  public static final Int2ObjectMap<CloudAchievement> ACHIEVEMENTS = new Int2ObjectRBTreeMap<>();

  // stats
  public static final CloudAchievement ACH_STATS_HEADSHOT_10 = new CloudAchievement(0, "Boom, Headshot", "Get 10 headshots");
  /**
   * Headshot tiers take ids 0 to 3 and require 10, 30, 60 and 100; no constant here uses ids 4 to
   * 19, so the next block starts at 20.
   */
  public static final CloudAchievement ACH_STATS_HEADSHOT_30 = new CloudAchievement(1, "Melon-splitter", "Get 30 headshots");
  public static final CloudAchievement ACH_STATS_HEADSHOT_60 = new CloudAchievement(2, "Skull-sploder", "Get 60 headshots");
  public static final CloudAchievement ACH_STATS_HEADSHOT_100 = new CloudAchievement(3, "Scalped", "Get 100 headshots");

  /**
   * An id does not encode its threshold: id 22 stands for 100 kills, which only the description
   * states. Kill tiers are 20, 50, 100, 300 and 800 at ids 20 to 24.
   */
  public static final CloudAchievement ACH_STATS_KILLS_20 = new CloudAchievement(20, "Certified", "Get 20 total kills");
  public static final CloudAchievement ACH_STATS_KILLS_50 = new CloudAchievement(21, "War-Ready", "Get 50 total kills");
  public static final CloudAchievement ACH_STATS_KILLS_100 = new CloudAchievement(22, "Operator", "Get 100 total kills");
  public static final CloudAchievement ACH_STATS_KILLS_300 = new CloudAchievement(23, "Killer", "Get 300 total kills");
  public static final CloudAchievement ACH_STATS_KILLS_800 = new CloudAchievement(24, "Savage", "Get 800 total kills");

  /**
   * Death tiers use the same thresholds as kills at ids ten higher, so id 32 pairs with id 22,
   * both at 100.
   */
  public static final CloudAchievement ACH_STATS_DEATHS_20 = new CloudAchievement(30, "Rest in Peace", "Get 20 total deaths");
  public static final CloudAchievement ACH_STATS_DEATHS_50 = new CloudAchievement(31, "Rest in Pieces", "Get 50 total deaths");
  public static final CloudAchievement ACH_STATS_DEATHS_100 = new CloudAchievement(32, "Rip in Pieces", "Get 100 total deaths");
  public static final CloudAchievement ACH_STATS_DEATHS_300 = new CloudAchievement(33, "Ripped to Shreds", "Get 300 total deaths");
  public static final CloudAchievement ACH_STATS_DEATHS_800 = new CloudAchievement(34, "Decomposing", "Get 800 total deaths");

  // match
  public static final CloudAchievement ACH_MATCH_WIN_TDM = new CloudAchievement(40, "TDM Killer", "Win match on the TDM game-mode");
  /**
   * Match-win entries give one id per game mode, from 40 for TDM through 48 for Conquest, nine in
   * all.
   */
  public static final CloudAchievement ACH_MATCH_WIN_DOM = new CloudAchievement(41, "Dominator", "Win match on the Domination game-mode");
  public static final CloudAchievement ACH_MATCH_WIN_FFA = new CloudAchievement(42, "FFA Fighter", "Win match on the FFA game-mode");
  public static final CloudAchievement ACH_MATCH_WIN_GG = new CloudAchievement(43, "Gun Gamer", "Win match on the Gun Game game-mode");
  public static final CloudAchievement ACH_MATCH_WIN_SG = new CloudAchievement(44, "The Tribute", "Win match on the Survival Games game-mode");
  public static final CloudAchievement ACH_MATCH_WIN_INF = new CloudAchievement(45, "Zombie Master", "Win match on the Infected game-mode");
  public static final CloudAchievement ACH_MATCH_WIN_TTT = new CloudAchievement(46, "Troublesome", "Win match on the TTT game-mode");
  public static final CloudAchievement ACH_MATCH_WIN_DEF = new CloudAchievement(47, "Bomber", "Win match on the Defusal game-mode");
  public static final CloudAchievement ACH_MATCH_WIN_CONQ = new CloudAchievement(48, "Conqueror", "Win match on the Conquest game-mode");

  // user
  public static final CloudAchievement ACH_USER_PRESTIGE_1 = new CloudAchievement(50, "Prestige", "Prestige your rank at least once");
  /**
   * Prestige uses ids 50 and 51: the first for any prestige, the second for the highest level.
   */
  public static final CloudAchievement ACH_USER_PRESTIGE_MAX = new CloudAchievement(51, "Ascension Master", "Achieve the apex prestige level");

  // user (inventory)
  public static final CloudAchievement ACH_USER_INV_OPEN_ULTRA_RARE = new CloudAchievement(60, "Lucky Charm", "Unlock a super-rare skin from a crate");
  /**
   * Inventory entries fill ids 60 to 69 with no gaps, ten entries in all.
   */
  public static final CloudAchievement ACH_USER_INV_OPEN_CASE = new CloudAchievement(61, "Try Your Luck", "Open a weapon case from your inventory");
  public static final CloudAchievement ACH_USER_INV_ACTIVATE_BOOSTER_EMERALD_X2 = new CloudAchievement(62, "Boost 'em Up!", "Activate a 2x emerald booster");
  public static final CloudAchievement ACH_USER_INV_ACTIVATE_BOOSTER_EXP_X2 = new CloudAchievement(63, "Experienced", "Activate a 2x EXP booster");
  public static final CloudAchievement ACH_USER_INV_ACTIVATE_BOOSTER_EXP_X3 = new CloudAchievement(64, "Very Experienced", "Activate a 3x EXP booster");
  public static final CloudAchievement ACH_USER_INV_ACTIVATE_BOOSTER_EXP_X4 = new CloudAchievement(65, "Super Experienced", "Activate a 4x EXP booster");
  public static final CloudAchievement ACH_USER_INV_ACTIVATE_BOOSTER_EXP_X5 = new CloudAchievement(66, "Hyper Experienced", "Activate a 5x EXP booster");
  /**
   * Emerald tiers are not contiguous: 2x sits at 62 while 3x to 5x take 67 to 69, with EXP 2x to
   * 5x at 63 to 66 between them. An id range such as 62 to 65 therefore mixes both booster kinds.
   */
  public static final CloudAchievement ACH_USER_INV_ACTIVATE_BOOSTER_EMERALD_X3 = new CloudAchievement(67, "Get 'er boosted!", "Activate a 3x emerald booster");
  public static final CloudAchievement ACH_USER_INV_ACTIVATE_BOOSTER_EMERALD_X4 = new CloudAchievement(68, "Wealthy Wealth!", "Activate a 4x emerald booster");
  public static final CloudAchievement ACH_USER_INV_ACTIVATE_BOOSTER_EMERALD_X5 = new CloudAchievement(69, "You're Rich!", "Activate a 5x emerald booster");

  // user (fun)
  public static final CloudAchievement ACH_USER_RAGEQUIT = new CloudAchievement(80, "Rage-Quit Clown", "You've rage-quit from a match after dying... What a clown!").disableReward();
  /**
   * Ids 80 to 82 are the only entries here that call disableReward. Each constant holds whatever
   * that call returns, so the call must return a CloudAchievement.
   */
  public static final CloudAchievement ACH_USER_BOOTCAMP = new CloudAchievement(81, "Fresh Meat", "You've successfully completed bootcamp! Congratulations!").disableReward();
  public static final CloudAchievement ACH_USER_KILL_SCOOTER = new CloudAchievement(82, "Shot The Sheriff", "You've killed the creator of the mod!").disableReward();

  // infected kills
  public static final CloudAchievement ACH_STATS_INFECTED_KILLS_FIRST = new CloudAchievement(100, "The First of Many", "Get your first infected kill");
  /**
   * Infected-kill tiers run from a first kill at id 100 up to 5,000 kills at id 105.
   */
  public static final CloudAchievement ACH_STATS_INFECTED_KILLS_50 = new CloudAchievement(101, "Outbreak", "Get 50 total infected kills");
  public static final CloudAchievement ACH_STATS_INFECTED_KILLS_100 = new CloudAchievement(102, "Rampant Spread", "Get 100 total infected kills");
  public static final CloudAchievement ACH_STATS_INFECTED_KILLS_500 = new CloudAchievement(103, "Epidemic", "Get 500 total infected kills");
  public static final CloudAchievement ACH_STATS_INFECTED_KILLS_1000 = new CloudAchievement(104, "Pandemic", "Get 1,000 total infected kills");
  public static final CloudAchievement ACH_STATS_INFECTED_KILLS_5000 = new CloudAchievement(105, "Megademic", "Get 5,000 total infected kills");

  // vehicle kills
  public static final CloudAchievement ACH_STATS_VEHICLE_KILLS_FIRST = new CloudAchievement(110, "Metal on the Menu", "Get your first vehicle kill");
  /**
   * Vehicle-kill tiers take ids 110 to 115, with thresholds 1, 3, 20, 50, 100 and 500.
   */
  public static final CloudAchievement ACH_STATS_VEHICLE_KILLS_3 = new CloudAchievement(111, "Scrapper", "Get 3 total vehicle kills");
  public static final CloudAchievement ACH_STATS_VEHICLE_KILLS_20 = new CloudAchievement(112, "Metal Shredder", "Get 20 total vehicle kills");
  public static final CloudAchievement ACH_STATS_VEHICLE_KILLS_50 = new CloudAchievement(113, "Junkyard Sovereign", "Get 50 total vehicle kills");
  public static final CloudAchievement ACH_STATS_VEHICLE_KILLS_100 = new CloudAchievement(114, "Scrapheap King", "Get 100 total vehicle kills");
  public static final CloudAchievement ACH_STATS_VEHICLE_KILLS_500 = new CloudAchievement(115, "Scrapheap God", "Get 500 total vehicle kills");

  // assists
  public static final CloudAchievement ACH_STATS_ASSISTS_1 = new CloudAchievement(120, "Assistance", "Get your first assist");
  /**
   * Assist tiers take seven ids, 120 to 126, for 1 up to 1000 assists.
   */
  public static final CloudAchievement ACH_STATS_ASSISTS_20 = new CloudAchievement(121, "Sharing is Caring!", "Get 20 assists");
  public static final CloudAchievement ACH_STATS_ASSISTS_50 = new CloudAchievement(122, "Second Banana", "Get 50 assists");
  public static final CloudAchievement ACH_STATS_ASSISTS_100 = new CloudAchievement(123, "The Assist King", "Get 100 assists");
  public static final CloudAchievement ACH_STATS_ASSISTS_200 = new CloudAchievement(124, "The MVP's MVP", "Get 200 assists");
  public static final CloudAchievement ACH_STATS_ASSISTS_500 = new CloudAchievement(125, "'Our Kill'", "Get 500 assists");
  public static final CloudAchievement ACH_STATS_ASSISTS_1000 = new CloudAchievement(126, "Senior Assistant", "Get 1000 assists");

  // backstabs
  public static final CloudAchievement ACH_STATS_BACKSTABS_20 = new CloudAchievement(130, "Back Slice", "Get 20 total back-stabs");
  /**
   * Backstab tiers repeat the kill thresholds 20, 50, 100, 300 and 800, at ids 130 to 134.
   */
  public static final CloudAchievement ACH_STATS_BACKSTABS_50 = new CloudAchievement(131, "Right Behind You", "Get 50 total back-stabs");
  public static final CloudAchievement ACH_STATS_BACKSTABS_100 = new CloudAchievement(132, "Shadow Assassin", "Get 100 total back-stabs");
  public static final CloudAchievement ACH_STATS_BACKSTABS_300 = new CloudAchievement(133, "Blade Whisperer", "Get 300 total back-stabs");
  public static final CloudAchievement ACH_STATS_BACKSTABS_800 = new CloudAchievement(134, "Legend of the Unseen", "Get 800 total back-stabs");

  // no-scopes
  public static final CloudAchievement ACH_STATS_NOSCOPES_20 = new CloudAchievement(140, "Blind Luck", "Get 20 total no-scopes");
  /**
   * No-scope tiers differ from the kill ladder above 100: they use 200 and 500, at ids 143 and
   * 144.
   */
  public static final CloudAchievement ACH_STATS_NOSCOPES_50 = new CloudAchievement(141, "Blind Ambition", "Get 50 total no-scopes");
  public static final CloudAchievement ACH_STATS_NOSCOPES_100 = new CloudAchievement(142, "Wild Eyed", "Get 100 total no-scopes");
  public static final CloudAchievement ACH_STATS_NOSCOPES_200 = new CloudAchievement(143, "Blindfire Bonanza", "Get 200 total no-scopes");
  public static final CloudAchievement ACH_STATS_NOSCOPES_500 = new CloudAchievement(144, "Look Ma, No Scope!", "Get 500 total no-scopes");

  // clan
  public static final CloudAchievement ACH_CLAN_CREATE_FIRST = new CloudAchievement(200, "Attention on deck!", "Create your first clan");
  /**
   * Clan entries jump to ids 200 to 203. This title repeats the one at id 100, so titles are not
   * unique keys; only the id tells entries apart.
   */
  public static final CloudAchievement ACH_CLAN_FIRST_MEMBER = new CloudAchievement(201, "The First of Many", "Recruit your first clan member");
  public static final CloudAchievement ACH_CLAN_FULL = new CloudAchievement(202, "Full House", "Recruit the maximum number of clan members");
  public static final CloudAchievement ACH_CLAN_KICK_MEMBER = new CloudAchievement(203, "Dismissed", "Kick a member from your clan");
}
