// Host stand-in: its text; styles are not kept.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
    private final StringBuilder text;

    private Component(String text) { this.text = new StringBuilder(text); }
    public static Component literal(String text) { return new Component(text); }
    public Component withStyle(ChatFormatting... formats) { return this; }
    public Component append(Component other) { text.append(other.text); return this; }
    /**
     * Gives the plain text, unlike the game's component.
     */
    public String toString() { return text.toString(); }
}
