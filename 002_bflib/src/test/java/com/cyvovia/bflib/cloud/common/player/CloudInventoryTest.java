/*
 * Tests the player inventory with fixed items whose ids run from 2001 to 2005. A helper fills an
 * inventory with a named and stickered rifle, an allied helmet, a default knife and a plain rifle;
 * tests then check sorting, counts with and without defaults, and the rarity, type and default
 * filters. Others check that the showcase keeps only the newest five stacks, that equipped items
 * and a whole inventory come back after writing to FDS and reading into a fresh inventory, and
 * that one stack keeps name tag, stickers and wear through a byte stream and copy.
 */
package com.cyvovia.bflib.cloud.common.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvovia.bflib.cloud.common.item.CloudInventoryFilter;
import com.cyvovia.bflib.cloud.common.item.CloudItemNation;
import com.cyvovia.bflib.cloud.common.item.CloudItemRarity;
import com.cyvovia.bflib.cloud.common.item.CloudItemStack;
import com.cyvovia.bflib.cloud.common.item.CloudItemType;
import com.cyvovia.bflib.cloud.common.item.equipped.ArmorEquippedItem;
import com.cyvovia.bflib.cloud.common.item.types.CloudItemArmor;
import com.cyvovia.bflib.cloud.common.item.types.CloudItemGun;
import com.cyvovia.bflib.cloud.common.item.types.CloudItemMelee;
import com.cyvovia.bflib.cloud.common.item.types.CloudItemSticker;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

// Item ids are global: this class uses 2000 to 2099.
class CloudInventoryTest {

    /**
     * The rifle has the highest id but is declared first, so the sorted list below shows ordering
     * by id.
     */
    static final CloudItemGun GUN = new CloudItemGun(2003, "Rifle", "bf:inv_rifle").setRarity(CloudItemRarity.OBSIDIAN);
    /**
     * setDefault makes the knife the one stack that getSizeNoDefaults and filterOutDefaults leave
     * out.
     */
    static final CloudItemMelee KNIFE = new CloudItemMelee(2001, "Knife", "bf:inv_knife").setRarity(CloudItemRarity.COAL).setDefault();
    static final CloudItemArmor ALLIED = new CloudItemArmor(2002, "Helmet", "bf:inv_allied", CloudItemNation.ALLIES);
    static final CloudItemArmor AXIS = new CloudItemArmor(2004, "Stahlhelm", "bf:inv_axis", CloudItemNation.AXIS);
    static final CloudItemSticker STICKER = new CloudItemSticker(2005, "Skull", "bf:inv_skull");

    /**
     * Reduces stacks to item ids so lists compare by value.
     */
    private static List<Integer> ids(List<CloudItemStack> stacks) {
        return stacks.stream().map(CloudItemStack::getItemId).toList();
    }

    private static AbstractCloudInventory<TestPlayerData> filledInventory() {
        // A new TestPlayerData each call keeps tests from sharing inventory state.
        AbstractCloudInventory<TestPlayerData> inventory = new TestPlayerData().getInventory();
        CloudItemStack named = new CloudItemStack(GUN);
        named.setNameTag("Betsy");
        named.setSticker(1, STICKER);
        inventory.addItemStackLocal(named);
        inventory.addItemStackLocal(new CloudItemStack(ALLIED));
        inventory.addItemStackLocal(new CloudItemStack(KNIFE));
        inventory.addItemStackLocal(new CloudItemStack(GUN));
        return inventory;
    }

    @Test
    void stacksAreSortedCountedAndFiltered() {
        AbstractCloudInventory<TestPlayerData> inventory = filledInventory();

        // Insertion order was 2003, 2002, 2001, 2003; the result comes back sorted by id.
        assertEquals(List.of(2001, 2002, 2003, 2003), ids(inventory.getItemsSorted()));
        assertEquals(4, inventory.getSize());
        assertEquals(2, inventory.getCountForItem(GUN));
        // Four stacks minus the one default knife gives 3.
        assertEquals(3, inventory.getSizeNoDefaults());

        List<CloudItemStack> stacks = inventory.getItemsSorted();
        // The OBSIDIAN rifles are expected first, then the COAL knife, then the helmet with no
        // rarity set.
        assertEquals(List.of(2003, 2003, 2001, 2002), ids(CloudInventoryFilter.filterByRarity(stacks)));
        assertEquals(List.of(2003, 2003), ids(CloudInventoryFilter.filterByType(stacks, CloudItemType.GUN)));
        // The knife is dropped and the sorted input order is kept.
        assertEquals(List.of(2002, 2003, 2003), ids(CloudInventoryFilter.filterOutDefaults(stacks)));
    }

    @Test
    void showcaseKeepsTheNewestFive() {
        AbstractCloudInventory<TestPlayerData> inventory = new TestPlayerData().getInventory();
        List<UUID> added = new ArrayList<>();
        // Seven stacks go in; the expected list is the last five in insertion order, so the two
        // oldest are dropped.
        for (int i = 0; i < 7; i++) {
            CloudItemStack stack = new CloudItemStack(GUN);
            added.add(stack.getUUID());
            inventory.addShowcasedItem(stack);
        }
        // Copies into an ArrayList so equals does not depend on the showcase collection's own
        // type.
        assertEquals(added.subList(2, 7), new ArrayList<>(inventory.getShowcasedItems()));
    }

    @Test
    void equippedItemsSurviveFDS() {
        AbstractCloudInventory<TestPlayerData> inventory = new TestPlayerData().getInventory();
        UUID gun = UUID.randomUUID(), knife = UUID.randomUUID(), allied = UUID.randomUUID(), axis = UUID.randomUUID();
        inventory.getEquippedItem(CloudItemType.GUN).setCloudStackUUID(gun, GUN);
        inventory.getEquippedItem(CloudItemType.MELEE).setCloudStackUUID(knife, KNIFE);
        // The armor slot is set twice, once with each nation's helmet, and both UUIDs are expected
        // back below under the nation tags.
        inventory.getEquippedItem(CloudItemType.ARMOR).setCloudStackUUID(allied, ALLIED);
        inventory.getEquippedItem(CloudItemType.ARMOR).setCloudStackUUID(axis, AXIS);
        FDSTagCompound tag = new FDSTagCompound("equipped");
        inventory.writeEquippedItemsToFDS(tag);

        AbstractCloudInventory<TestPlayerData> loaded = new TestPlayerData().getInventory();
        loaded.readEquippedItemsFromFDS(tag);
        // Gun and melee slots are looked up by Minecraft id, armor by nation tag.
        assertEquals(gun, loaded.getEquippedItem(CloudItemType.GUN).getCloudStackUUID("bf:inv_rifle"));
        assertEquals(knife, loaded.getEquippedItem(CloudItemType.MELEE).getCloudStackUUID("bf:inv_knife"));
        ArmorEquippedItem armor = (ArmorEquippedItem) loaded.getEquippedItem(CloudItemType.ARMOR);
        assertEquals(allied, armor.getCloudStackUUID("allies"));
        assertEquals(axis, armor.getCloudStackUUID("axis"));
    }

    @Test
    void savedInventoryLoadsEveryStackWithItsMetadata() {
        AbstractCloudInventory<TestPlayerData> inventory = filledInventory();
        FDSTagCompound tag = new FDSTagCompound("inventory");
        inventory.writeToFDS(tag);

        AbstractCloudInventory<TestPlayerData> loaded = new TestPlayerData().getInventory();
        loaded.readFromFDS(tag);
        assertEquals(inventory.getItemsSorted(), loaded.getItemsSorted());
        // Two stacks share id 2003, so the named one is picked by its name tag.
        CloudItemStack named = loaded.getItems(CloudItemType.GUN).stream()
                .filter(stack -> stack.getNameTag().isPresent()).findFirst().orElseThrow();
        assertEquals(Optional.of("Betsy"), named.getNameTag());
        // getSticker gives the sticker's item id, 2005.
        assertEquals(2005, named.getSticker(1));
    }

    @Test
    void stackNametagStickersWearAndStream() throws IOException {
        CloudItemStack stack = new CloudItemStack(GUN);
        stack.setNameTag("Old Faithful");
        stack.setSticker(0, STICKER);
        stack.setSticker(2, STICKER);
        stack.clearSticker(0);
        assertFalse(stack.hasSticker(0));
        assertTrue(stack.hasSticker(2));
        // A slot with no sticker reads as -1.
        assertEquals(-1, stack.getSticker(1));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        stack.writeToDataOutputStream(new DataOutputStream(out));
        CloudItemStack read = CloudItemStack.readFromDataInputStream(new DataInputStream(new ByteArrayInputStream(out.toByteArray())));
        assertEquals(stack, read);
        // The set collapses to one element, so the stream copy and copy() must equal the original
        // and hash alike.
        assertEquals(Set.of(stack), new HashSet<>(List.of(stack, read, stack.copy())));
        // Wear is read twice and from a copy to check that it stays fixed and that copy carries
        // it.
        float wear = stack.getWearValue();
        assertEquals(wear, stack.getWearValue());
        assertEquals(wear, stack.copy().getWearValue());
        assertEquals(Optional.of("Old Faithful"), read.getNameTag());
        assertEquals(2005, read.getSticker(2));

        read.clearNameTag();
        assertEquals(Optional.empty(), read.getNameTag());
        // An empty name tag is expected to count as no name tag.
        read.setNameTag("");
        assertEquals(Optional.empty(), read.getNameTag());
    }
}
