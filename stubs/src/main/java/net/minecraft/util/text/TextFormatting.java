// Stand-in for Minecraft: colour codes.
package net.minecraft.util.text;

public enum TextFormatting {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED,
    LIGHT_PURPLE, YELLOW, WHITE, RESET;

    @Override public String toString() { return "\u00a7" + "0123456789abcdefr".charAt(ordinal()); }
    /**
     * Strips § plus any character; Minecraft strips only valid formatting codes.
     */
    public static String func_110646_a(String text) { return text.replaceAll("\u00a7.", ""); }
}
