// Stand-in for Minecraft's SoundEvents; nothing is played.
package net.minecraft.sounds;

public enum SoundEvents {
    WOOL_PLACE,
    WOOL_BREAK
}
