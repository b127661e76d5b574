/*
 * Tracks a timed reward multiplier of a given BoosterType whose countdown starts from a moment
 * stamped when the object is built, and round-trips it through an FDS tag compound. Remaining time
 * is not stored: getTimeRemainingInMinutes derives it on each call from the start stamp and the
 * current clock, and isActive builds on that. readFromFDS replaces the start stamp with the stored
 * text, accepting either ISO instant form or the Timestamp.toString form that writeToFDS itself
 * produces.
 */
package com.cyvovia.bflib.cloud.common.player;

import com.cyvovia.bflib.fds.IFDSObject;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import java.sql.Timestamp;
import java.time.Duration;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.UUID;

import javax.annotation.Nonnull;

public class Booster implements IFDSObject<FDSTagCompound> {

    private UUID uuid = UUID.randomUUID();
    private BoosterType type;
    private int maxMinutes;
    private int multiplier;
    private Timestamp dateStarted = Timestamp.from(Instant.now());

    public Booster() {
    }

    public Booster(@Nonnull BoosterType type, int maxMinutes, int multiplier) {
        this.type = type;
        this.maxMinutes = maxMinutes;
        this.multiplier = multiplier;
    }

    public BoosterType getType() {
        return this.type;
    }

    public int getTimeRemainingInMinutes() {
        // toMinutes truncates elapsed time to whole minutes, so with maxMinutes 60 and 59.9
        // minutes elapsed this gives 60 - 59 = 1; once the time has run out the result goes to
        // zero and then negative.
        return this.maxMinutes - (int) Duration.between(this.dateStarted.toInstant(), Instant.now()).toMinutes();
    }

    public boolean isActive() {
        return this.getTimeRemainingInMinutes() > 0;
    }

    public int getMaxMinutes() {
        return this.maxMinutes;
    }

    public int getMultiplier() {
        return this.multiplier;
    }

    @Override
    public void writeToFDS(@Nonnull FDSTagCompound tagCompound) {
        tagCompound.setUUID("stack", this.uuid);
        tagCompound.setInteger("type", this.type.ordinal());
        tagCompound.setInteger("time", this.maxMinutes);
        tagCompound.setInteger("multiplier", this.multiplier);
        tagCompound.setString("date", this.dateStarted.toString());
    }

    @Override
    public void readFromFDS(@Nonnull FDSTagCompound tagCompound) {
        // Construct booster.
        this.uuid = tagCompound.getUUID("stack", UUID.randomUUID());
        // The type is stored as its ordinal, so reordering the BoosterType constants changes what
        // saved boosters read back as.
        this.type = BoosterType.values()[tagCompound.getInteger("type")];
        this.maxMinutes = tagCompound.getInteger("time");
        this.multiplier = tagCompound.getInteger("multiplier");

        // Fetch date as string.
        final String dateString = tagCompound.getString("date");
        // With no stored date, dateStarted keeps the stamp taken when this object was built.
        if (dateString == null) {
            return;
        }

        // Attempt to parse date as ISO.
        try {
            this.dateStarted = Timestamp.from(Instant.parse(dateString));
        } catch (final DateTimeParseException notIsoException) {
            // Attempt to parse date as Timestamp.
            try {
                // Written dates take this path, since Timestamp.toString gives "yyyy-mm-dd
                // hh:mm:ss.f" rather than ISO text.
                this.dateStarted = Timestamp.valueOf(dateString);
            } catch (final IllegalArgumentException notTimestampException) {
                this.dateStarted = null;
            }
        }
    }
}
