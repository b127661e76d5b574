package com.cyvovia.bflib.cloud.common.discord;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class DiscordEvent {
    public String title;
    public String description;
    public String imageURL;

    public long time;
    public int interestedCount;

    /**
     * Default constructor.
     */
    public DiscordEvent() {
        this("Unknown", "Unknown Description", "Unknown", 0L, 0);
    }

    /**
     * Constructor for {@link DiscordEvent}. Instantiates a new Discord Event.
     */
    public DiscordEvent(@Nonnull String title, @Nullable String description, @Nullable String imageURL, long time, int interestedCount) {
        this.title = title;
        this.description = description;
        this.imageURL = imageURL;
        this.time = time;
        this.interestedCount = interestedCount;
    }

    /**
     * Called to write the discord event data to a {@link DataOutputStream}.
     *
     * @param outputStream The {@link DataOutputStream} to write to.
     */
    public void writeData(@Nonnull DataOutputStream outputStream) throws IOException {
        // writeUTF needs a non-null title and throws UTFDataFormatException if a string encodes to
        // more than 65535 bytes.
        outputStream.writeUTF(this.title);
        // A null description or imageURL is written as an empty string, so after a round trip it
        // reads back as "" rather than null.
        outputStream.writeUTF(this.description != null ? this.description : "");
        outputStream.writeUTF(this.imageURL != null ? this.imageURL : "");
        outputStream.writeInt(this.interestedCount);

        // The time goes out as decimal text rather than writeLong, and readData parses it back
        // with Long.parseLong, so both sides must change together.
        outputStream.writeUTF(String.valueOf(this.time));
    }

    /**
     * Called to read the discord event data from a {@link DataInputStream}.
     *
     * @param inputStream The {@link DataInputStream} to read from.
     */
    public void readData(@Nonnull DataInputStream inputStream) throws IOException {
        // Fields must be read in exactly the order writeData writes them: title, description,
        // imageURL, interestedCount, then time.
        this.title = inputStream.readUTF();
        this.description = inputStream.readUTF();
        this.imageURL = inputStream.readUTF();
        this.interestedCount = inputStream.readInt();

        this.time = Long.parseLong(inputStream.readUTF());
    }
}
