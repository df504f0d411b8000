// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.PlainTextContents;

public record Component(Object contents) {
    public static Component literal(String text) {
        return new Component(new PlainTextContents.LiteralContents(text));
    }

    public Object getContents() {
        return this.contents;
    }
}
