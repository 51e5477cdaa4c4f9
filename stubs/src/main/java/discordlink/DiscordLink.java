// Stand-in for the Discord link: prints outgoing messages, hands incoming ones on; every tier is 0.
package discordlink;

import java.util.UUID;
import java.util.function.ToIntFunction;

public class DiscordLink {
    public interface Handler { void receive(String channel, String sender, String text); }

    public static ToIntFunction<UUID> tiers = uuid -> 0;
    private static Handler handler;

    public static void send(String channel, String text) { System.out.println("[discord #" + channel + "] " + text); }
    public static void setHandler(Handler h) { handler = h; }
    public static void receive(String channel, String sender, String text) { if (handler != null) handler.receive(channel, sender, text); }
    public static int getTier(UUID uuid) { return tiers.applyAsInt(uuid); }
}
