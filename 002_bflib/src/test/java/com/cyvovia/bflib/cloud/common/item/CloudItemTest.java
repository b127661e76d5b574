/*
 * Tests the cloud item registry and item helpers. Items are looked up right after construction, so
 * building one registers it; the tests find items by id and by Minecraft id plus skin, ignoring
 * case, check that a reused id throws, draw random drops from a mix of eligible and ineligible
 * items, build display names from a suffix, and draw case results.
 */
package com.cyvovia.bflib.cloud.common.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvovia.bflib.cloud.common.item.types.CloudItemArmor;
import com.cyvovia.bflib.cloud.common.item.types.CloudItemCase;
import com.cyvovia.bflib.cloud.common.item.types.CloudItemGun;
import com.cyvovia.bflib.cloud.common.item.types.CloudItemKey;
import com.cyvovia.bflib.cloud.common.item.types.CloudItemMelee;

import java.util.Set;

import org.junit.jupiter.api.Test;

// Item ids are global: this class uses 1000 to 1099.
class CloudItemTest {

    @Test
    void itemsRegisterAndAreFoundByIdAndByMinecraftIdWithSkin() {
        CloudItemGun gun = new CloudItemGun(1000, "Rifle", "bf:rifle").setSkin(2);
        CloudItemMelee knife = new CloudItemMelee(1001, "Knife", "bf:knife");
        CloudItemArmor armor = new CloudItemArmor(1002, "Helmet", "bf:helmet", CloudItemNation.AXIS);

        assertSame(gun, CloudItem.getCloudItemFromId(1000));
        assertSame(knife, CloudItem.getCloudItemFromId(1001));
        // Upper case finds the lowercase id, and armor with no setSkin call is found at skin 0.
        assertSame(armor, CloudItem.getItemFromSkinId("BF:HELMET", 0));
        assertSame(gun, CloudItem.getItemFromSkinId("bf:rifle", 2));
        // No item here has skin 3, so the lookup gives null.
        assertEquals(null, CloudItem.getItemFromSkinId("bf:rifle", 3));
        assertTrue(CloudItem.getCloudItems().containsAll(Set.of(gun, knife, armor)));
        // Id 1000 already belongs to the gun, so a second item with it is refused.
        assertThrows(IllegalArgumentException.class, () -> new CloudItemMelee(1000, "Other", "bf:other"));
    }

    @Test
    void randomDropIsAlwaysAnEligibleGun() {
        new CloudItemGun(1010, "Common", "bf:common").setRarity(CloudItemRarity.COAL);
        // Of these, only 1010 meets every condition asserted below: 1011 has no rarity set, 1012
        // is default, 1013 is deprecated and 1014 is not a gun.
        new CloudItemGun(1011, "Plain", "bf:plain");
        new CloudItemGun(1012, "Starter", "bf:starter").setRarity(CloudItemRarity.COAL).setDefault();
        new CloudItemGun(1013, "Old", "bf:old").setRarity(CloudItemRarity.COAL).setDeprecated();
        new CloudItemMelee(1014, "Blade", "bf:blade").setRarity(CloudItemRarity.COAL);

        // 300 draws make it unlikely that an ineligible item slips through by chance.
        for (int i = 0; i < 300; i++) {
            CloudItem<?> drop = CloudItem.getRandomDrop().getCloudItem();
            assertEquals(CloudItemType.GUN, drop.getItemType());
            assertTrue(!drop.isDefault() && !drop.isDeprecated() && drop.getRarity() != CloudItemRarity.DEFAULT, drop.getName());
        }
    }

    @Test
    void displayNames() {
        CloudItemGun gun = new CloudItemGun(1020, "Carbine", "bf:carbine");
        assertEquals("Carbine Default", gun.getDisplayName());
        gun.setSuffix("Desert Camo");
        assertEquals("Carbine Desert Camo", gun.getDisplayName());
        assertEquals("Desert Camo Carbine", gun.getDisplayName(true));
        // The display suffix is lowercased and its space turned into an underscore.
        assertEquals("desert_camo", gun.getSuffixForDisplay());
        gun.setSuffix("");
        assertEquals("Carbine", gun.getDisplayName(true));
    }

    @Test
    void caseGivesThirtyIdsFromItsContent() {
        CloudItemCase crate = new CloudItemCase(1030, "Crate", "bf:crate", new CloudItemKey(1031, "bf:key", "Key"));
        // Content is added either as an item or as a CaseContent built from an id, and the calls
        // chain.
        crate.addContent(new CloudItemGun(1032, "Pistol", "bf:pistol"), 3)
                .addContent(new CaseContent(new CloudItemMelee(1033, "Axe", "bf:axe").getId()), 1);

        // Each call draws 30 ids, and every one must belong to the two contents.
        assertEquals(30, crate.calculateCapsuleResult().size());
        for (int id : crate.calculateCapsuleResult()) {
            assertTrue(id == 1032 || id == 1033, "drawn " + id);
        }
    }
}
