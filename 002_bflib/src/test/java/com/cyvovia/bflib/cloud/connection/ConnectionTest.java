/*
 * Tests Connection over a real loopback socket pair. The "cloud" handler owns one end and the
 * "module" handler owns the other. Packets sent by the cloud go into its connection's queue. The
 * module's end is polled with processReadPackets on the CLIENT channel until a condition holds or
 * five seconds pass. The idle-timeout test runs on a bare handler with no connection.
 */
package com.cyvovia.bflib.cloud.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cyvovia.bflib.cloud.common.ChannelType;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketRegistry;
import com.cyvovia.bflib.cloud.packet.common.PacketConsoleCommand;
import com.cyvovia.bflib.cloud.packet.primitives.CloudConnectionStatusPacket;
import com.cyvovia.bflib.cloud.packet.primitives.CloudDisconnectedPacket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.annotation.Nonnull;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConnectionTest {

    /**
     * Minimal connection handler: it records the disconnect reason, sends packets through its own
     * connection's queue, refuses one console command and passes every rate-limit check.
     */
    static class Handler extends AbstractConnectionHandler {
        Connection connection;
        String disconnectReason;
        final List<String> commands = new CopyOnWriteArrayList<>();

        Handler(int maxIdleTicks) {
            super(maxIdleTicks);
        }

        @Override
        public void onConnectionStatusChanged(@Nonnull ConnectionStatus status) {
        }

        @Override
        protected void onUpdate() {
        }

        @Override
        protected boolean shouldHandlePacket(@Nonnull Packet packet) {
            // Only a console command with the exact text "refused" is dropped; every other packet
            // is handled.
            return !(packet instanceof PacketConsoleCommand command && command.command().equals("refused"));
        }

        @Override
        public void disconnect(@Nonnull String reason, boolean notify) {
            // Only records the reason, so a test can wait for it; nothing is closed here.
            this.disconnectReason = reason;
        }

        @Nonnull
        @Override
        public UUID getUUID() {
            return new UUID(1L, 2L);
        }

        @Nonnull
        @Override
        public String getUsername() {
            return "test";
        }

        @Nonnull
        @Override
        public String getVersion() {
            return "1";
        }

        @Nonnull
        @Override
        public String getVersionHash() {
            return "1";
        }

        @Override
        public void handleErrorMessage(@Nonnull String message) {
        }

        @Override
        public void sendPacket(@Nonnull Packet packet) {
            // Needs connection to be set first, which connect() does for both handlers.
            this.connection.queuePacket(packet);
        }

        @Override
        public boolean tryRateLimit() {
            return true;
        }

        @Override
        public void onExceptionThrown(@Nonnull Exception exception) {
        }
    }

    private final Handler cloud = new Handler(1000);
    private final Handler module = new Handler(1000);

    private void connect() throws IOException {
        // Port 0 lets the system pick a free port. Only the listening socket is closed when the
        // block ends; the two connected sockets stay open.
        try (ServerSocket serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The client connects before accept is called; the backlog of 1 holds the pending
            // connection, so accept returns it.
            this.module.connection = new Connection(new Socket(InetAddress.getLoopbackAddress(), serverSocket.getLocalPort()), this.module);
            this.cloud.connection = new Connection(serverSocket.accept(), this.cloud);
        }
    }

    /**
     * Polls every 5 ms and gives up quietly at the deadline; the assertion that follows is what
     * reports a timeout.
     */
    private void tickModuleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            this.module.connection.processReadPackets(ChannelType.CLIENT);
            Thread.sleep(5);
        }
    }

    @AfterEach
    void close() {
        // The idle test never connects, so there may be no connections to close.
        if (this.cloud.connection != null) {
            this.cloud.connection.disconnect("done");
            this.module.connection.disconnect("done");
        }
    }

    @Test
    void statusAndDisconnectPacketsActOnTheOtherEnd() throws Exception {
        connect();
        this.cloud.sendPacket(new CloudConnectionStatusPacket(ConnectionStatus.LOGGED_IN));
        tickModuleUntil(() -> this.module.getStatus() == ConnectionStatus.LOGGED_IN);
        assertEquals(ConnectionStatus.LOGGED_IN, this.module.getStatus());

        this.cloud.sendPacket(new CloudDisconnectedPacket("maintenance"));
        tickModuleUntil(() -> this.module.disconnectReason != null);
        // The module stores the cloud's reason with a "From Cloud: '…'" prefix added.
        assertEquals("From Cloud: 'maintenance'", this.module.disconnectReason);
    }

    @Test
    void registeredHandlerGetsThePacketUnlessTheConnectionHandlerRefusesIt() throws Exception {
        // The registered handler records the channel it was called on and the command text.
        PacketRegistry.registerPacketHandler(PacketConsoleCommand.class,
                (packet, channel, handler) -> ((Handler) handler).commands.add(channel + ":" + packet.command()));
        connect();
        // The refused command is sent first, so it would be first in the list if it were not
        // dropped.
        this.cloud.sendPacket(new PacketConsoleCommand("refused"));
        this.cloud.sendPacket(new PacketConsoleCommand("say hello"));
        tickModuleUntil(() -> !this.module.commands.isEmpty());
        // CLIENT is the channel passed to processReadPackets by tickModuleUntil.
        assertEquals(List.of("CLIENT:say hello"), this.module.commands);
    }

    @Test
    void idleHandlerDisconnectsAfterMaxIdleTicks() {
        // Trace with a limit of 3: after bumpIdle, three updates leave the handler connected, and
        // the fourth disconnects it with "Idle Timeout.".
        Handler handler = new Handler(3);
        handler.onUpdateCore();
        handler.bumpIdle();
        for (int i = 0; i < 3; i++) {
            handler.onUpdateCore();
        }
        assertNull(handler.disconnectReason);
        handler.onUpdateCore();
        assertEquals("Idle Timeout.", handler.disconnectReason);
    }
}
