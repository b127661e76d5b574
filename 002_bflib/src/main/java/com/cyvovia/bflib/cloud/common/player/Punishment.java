/*
 * Records a timed penalty with an id, issuer, reason, type, creation time and end time, saved to
 * and loaded from an FDS compound. Its state is a closed flag plus a deadline. isActive, getStatus
 * and the remaining-time methods compare ending with the system clock on each call, and a closed
 * record counts as inactive whatever its deadline. The creation time is formatted through a
 * per-thread date format.
 */
package com.cyvovia.bflib.cloud.common.player;

import com.cyvovia.bflib.fds.IFDSObject;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

public class Punishment implements IFDSObject<FDSTagCompound>
{
    /**
     * ThreadLocal gives each thread its own SimpleDateFormat, whose instances hold mutable parsing
     * state and must not be shared across threads.
     */
    private static final ThreadLocal<DateFormat> DATE_FORMAT = ThreadLocal.withInitial(() -> new SimpleDateFormat("MM/dd/yyyy HH:mm:ss"));

    private UUID id;

    private Date created;
    private Date ending;

    private String reason;

    private UUID issuer;

    private PunishmentType type;

    private boolean closed;

    /**
     * Leaves created, ending and issuer null; readFromFDS or the setters must fill them before
     * writeToFDS, isActive or getStatus read the dates.
     */
    public Punishment() {
        this.reason = "";

        this.id = UUID.randomUUID();
        this.type = PunishmentType.BAN_MM;
        this.closed = false;
    }

    public Punishment(long duration, @Nonnull TimeUnit timeUnit, @Nonnull String reason, @Nonnull PunishmentType punishmentType, @Nonnull UUID issuer)
    {
        this.id = UUID.randomUUID();

        this.created = new Date();
        // The duration is converted to milliseconds past now, e.g. 2 HOURS gives now + 7,200,000
        // ms; closed stays false, so the new record starts open.
        this.ending = new Date(System.currentTimeMillis() + timeUnit.toMillis(duration));
        this.reason = reason;

        this.type = punishmentType;
        this.issuer = issuer;
    }

    @Override
    public void readFromFDS(@Nonnull FDSTagCompound tagCompound)
    {
        this.id = tagCompound.getUUID("id", UUID.randomUUID());
        this.reason = tagCompound.getString("reason");

        this.created = new Date(tagCompound.getLong("created"));
        this.ending = new Date(tagCompound.getLong("ending"));

        // The type is stored as a byte ordinal, so reordering PunishmentType changes what saved
        // records mean.
        this.type = PunishmentType.values()[tagCompound.getByte("type")];
        // A compound without a "closed" tag reads as closed, while writeToFDS always writes the
        // flag.
        this.closed = !tagCompound.hasTag("closed") || tagCompound.getBoolean("closed");

        this.issuer = tagCompound.getUUID("issuer");
    }

    @Override
    public void writeToFDS(@Nonnull FDSTagCompound tagCompound)
    {
        // validate ID
        if (this.id == null) {
            this.id = UUID.randomUUID();
        }

        tagCompound.setUUID("id", this.id);
        tagCompound.setString("reason", this.reason);

        tagCompound.setLong("created", this.created.getTime());
        tagCompound.setLong("ending", this.ending.getTime());

        tagCompound.setByte("type", (byte) this.type.ordinal());
        tagCompound.setBoolean("closed", this.closed);
        tagCompound.setUUID("issuer", this.issuer);
    }

    public String getStatus() {
        // Checked before the deadline, so a closed record reports closed even with time left.
        if (this.closed) {
            return "Closed (Potential Overlap)";
        } else if (this.ending.getTime() <= System.currentTimeMillis()) {
            return "Expired";
        }

        return "Active";
    }

    public void close()
    {
        this.setClosed(true);
    }

    public boolean isClosed()
    {
        return closed;
    }

    public void setClosed(final boolean closed)
    {
        this.closed = closed;
    }

    public boolean isActive()
    {
        return !this.closed && this.ending.getTime() > System.currentTimeMillis();
    }

    public UUID getId()
    {
        return this.id;
    }

    public void setId(@Nonnull UUID id)
    {
        this.id = id;
    }

    public Date getCreated()
    {
        return this.created;
    }

    public void setCreated(@Nonnull Date created)
    {
        this.created = created;
    }

    public Date getEnding()
    {
        return this.ending;
    }

    public void setEnding(@Nonnull Date ending)
    {
        this.ending = ending;
    }

    public String getReason()
    {
        return this.reason;
    }

    public void setReason(@Nonnull String reason)
    {
        this.reason = reason;
    }

    public UUID getIssuer()
    {
        return this.issuer;
    }

    public void setIssuer(@Nonnull UUID issuer)
    {
        this.issuer = issuer;
    }

    public PunishmentType getType()
    {
        return this.type;
    }

    public void setType(@Nonnull PunishmentType type)
    {
        this.type = type;
    }

    /**
     * @param timeUnit The time unit type
     * @return The amount of milliseconds, seconds, minutes, hours, or days remaining for this punishment
     */
    public long getTimeRemaining(@Nonnull TimeUnit timeUnit)
    {
        // Calculate the difference in milliseconds
        long diffInMillis = this.ending.getTime() - System.currentTimeMillis();

        // convert truncates toward zero, so 90 seconds left gives 1 minute, and the value turns
        // negative after expiry.
        return timeUnit.convert(diffInMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * @return The amount of days, hours, and minutes remaining for this punishment
     */
    public String getTimeRemainingString()
    {
        String s = "0 days 0 hours 0 minutes";

        if (this.isActive())
        {
            // 1,570 minutes splits into 1 day (1440), leaving 130, then 2 hours (120), leaving 10,
            // giving "1 days 2 hours 10 minutes".
            long minutes = this.getTimeRemaining(TimeUnit.MINUTES);

            long days = TimeUnit.MINUTES.toDays(minutes);
            minutes -= TimeUnit.DAYS.toMinutes(days);
            long hours = TimeUnit.MINUTES.toHours(minutes);
            minutes -= TimeUnit.HOURS.toMinutes(hours);

            s = String.format("%d days %d hours %d minutes", days, hours, minutes);
        }

        return s;
    }

    @Override
    public String toString()
    {
        // The "a=" field calls isActive, so the text depends on when it is built.
        return "id=" + this.id + ",t=" + this.type.toString() + ",a=" + this.isActive() + ",by=" + this.issuer + ",for=" + this.reason;
    }

    public String getFormattedDateStarted()
    {
        return DATE_FORMAT.get().format(this.created);
    }
}
