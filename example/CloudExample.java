// Plays the library's callers on loopback: a cloud end and a module end, each a real Connection
// with a small handler, exchanging real packets and printing what arrived.

import com.cyvovia.bflib.cloud.common.AbstractFeatureFlagManager;
import com.cyvovia.bflib.cloud.common.ChannelType;
import com.cyvovia.bflib.cloud.connection.AbstractConnectionHandler;
import com.cyvovia.bflib.cloud.connection.Connection;
import com.cyvovia.bflib.cloud.connection.ConnectionStatus;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketRegistry;
import com.cyvovia.bflib.cloud.packet.common.PacketFeatureFlags;
import com.cyvovia.bflib.cloud.packet.common.requests.PacketRequestedPlayerData;
import com.cyvovia.bflib.cloud.packet.primitives.ClientLoginPacket;
import com.cyvovia.bflib.cloud.packet.primitives.CloudConnectionStatusPacket;
import com.cyvovia.bflib.cloud.packet.primitives.CloudDisconnectedPacket;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.UUID;

public class CloudExample {

    /**
     * Serves as the handler for either end. It prints status changes and every packet it receives,
     * lets all packets through, and sends by queueing on its Connection, which main assigns after
     * construction and which must be set before sendPacket or disconnect is called.
     */
    static class Handler extends AbstractConnectionHandler {
        final String name;
        Connection connection;

        Handler(String name) {
            super(200);
            this.name = name;
        }

        @Override
        public void onConnectionStatusChanged(ConnectionStatus status) {
            System.out.println(this.name + " status: " + status);
        }

        @Override
        protected void onUpdate() {
        }

        @Override
        protected boolean shouldHandlePacket(Packet packet) {
            System.out.println(this.name + " received " + packet.getPacketIdentifier().name());
            // Returning true lets every packet through to its registered handler.
            return true;
        }

        @Override
        public void disconnect(String reason, boolean notify) {
            System.out.println(this.name + " disconnected: " + reason);
            // The status is marked closed before the socket is asked to disconnect, so the loop in
            // main sees this end as finished.
            this.setStatus(ConnectionStatus.CONNECTION_CLOSED);
            this.connection.disconnect(reason);
        }

        @Override
        public UUID getUUID() {
            // nameUUIDFromBytes gives a stable UUID for each name, so both ends keep the same
            // identity on every run.
            return UUID.nameUUIDFromBytes(this.name.getBytes());
        }

        @Override
        public String getUsername() {
            return this.name;
        }

        @Override
        public String getVersion() {
            return "1.0";
        }

        @Override
        public String getVersionHash() {
            return "example";
        }

        @Override
        public void handleErrorMessage(String message) {
            // The guard makes the message print and the status change only once, even if further
            // errors arrive after the close.
            if (!this.isConnectionClosed()) {
                System.out.println(this.name + " connection ended: " + message);
                this.setStatus(ConnectionStatus.CONNECTION_CLOSED);
            }
        }

        @Override
        public void sendPacket(Packet packet) {
            this.connection.queuePacket(packet);
        }

        @Override
        public boolean tryRateLimit() {
            // Always returning true means no packet is held back by rate limiting in this example.
            return true;
        }

        @Override
        public void onExceptionThrown(Exception exception) {
            System.out.println(this.name + " error: " + exception);
        }
    }

    /**
     * Prints the module's flags each time they change.
     */
    static class FeatureFlags extends AbstractFeatureFlagManager {
        @Override
        protected void featureFlagsChanged() {
            System.out.println("module feature flags: " + this.getFeatureFlags());
        }
    }

    public static void main(String[] args) throws Exception {
        final UUID player = UUID.fromString("6a1f1d4e-0000-4000-8000-000000000001");
        final FeatureFlags moduleFlags = new FeatureFlags();

        // The cloud answers a login with the status, the flags, a player's data, then a disconnect.
        PacketRegistry.registerPacketHandler(ClientLoginPacket.class, (packet, channel, handler) -> {
            System.out.println("cloud login from " + channel + " with token '" + packet.token + "' on port " + packet.port);
            // handler is the receiving end's handler, here the cloud's, so these replies queue on
            // the cloud's connection and reach the module in this order, with the disconnect last.
            handler.sendPacket(new CloudConnectionStatusPacket(ConnectionStatus.LOGGED_IN));
            handler.sendPacket(new PacketFeatureFlags(Map.of("ranked", true, "events", false)));
            FDSTagCompound data = new FDSTagCompound("data");
            data.setString("username", "Gus");
            data.setInteger("exp", 6001);
            handler.sendPacket(new PacketRequestedPlayerData(player, data));
            handler.sendPacket(new CloudDisconnectedPacket("Example finished"));
        });
        // Only the cloud sends flags and player data, so this handler and the next run on the
        // module end.
        PacketRegistry.registerPacketHandler(PacketFeatureFlags.class,
                (packet, channel, handler) -> moduleFlags.setFeatureFlags(packet.featureFlags()));
        PacketRegistry.registerPacketHandler(PacketRequestedPlayerData.class,
                (packet, channel, handler) -> System.out.println("module player data of " + packet.uuid() + ": " + packet.tag()));

        final Handler cloud = new Handler("cloud");
        final Handler module = new Handler("module");
        // Port 0 picks a free port, and the loopback address keeps the socket local; closing the
        // server socket does not close the socket that accept returned.
        try (ServerSocket serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The client connects before accept is called, and the backlog of 1 holds that
            // connection, so accept returns at once without a second thread.
            module.connection = new Connection(new Socket(InetAddress.getLoopbackAddress(), serverSocket.getLocalPort()), module);
            cloud.connection = new Connection(serverSocket.accept(), cloud);
        }

        // The module's login starts the whole exchange.
        module.sendPacket(new ClientLoginPacket("secret-token", 25565));

        final long deadline = System.currentTimeMillis() + 10_000;
        // Each pass drains the packets read on both ends, runs each handler's update and sleeps 10
        // ms, until both ends are closed or the ten-second deadline passes.
        while ((!cloud.isConnectionClosed() || !module.isConnectionClosed()) && System.currentTimeMillis() < deadline) {
            cloud.connection.processReadPackets(ChannelType.CLIENT);
            module.connection.processReadPackets(ChannelType.CLIENT);
            cloud.onUpdateCore();
            module.onUpdateCore();
            Thread.sleep(10);
        }

        System.out.println("module flag 'ranked' enabled: " + moduleFlags.isEnabled("ranked"));
        System.out.println("final status: cloud " + cloud.getStatus() + ", module " + module.getStatus());
        // Closes both connections even when the loop ended on the deadline.
        cloud.connection.disconnect("done");
        module.connection.disconnect("done");
        // A run that timed out before both ends closed ends in an exception, not a quiet exit.
        if (!cloud.isConnectionClosed() || !module.isConnectionClosed()) {
            throw new IllegalStateException("The exchange did not finish.");
        }
    }
}
