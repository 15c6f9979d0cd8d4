// Stand-in for the host's SoundType: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.level.block;

/**
 * Each constant is a bare marker without sounds, volume or pitch, unlike Minecraft's, which
 * carries both.
 */
public class SoundType {
    public static final SoundType STONE = new SoundType();
    public static final SoundType CROP = new SoundType();
    public static final SoundType WOOD = new SoundType();
    public static final SoundType GRASS = new SoundType();
    public static final SoundType WOOL = new SoundType();
    public static final SoundType GRAVEL = new SoundType();
    public static final SoundType METAL = new SoundType();
    public static final SoundType ANVIL = new SoundType();
    public static final SoundType CHAIN = new SoundType();
    public static final SoundType IRON = new SoundType();
    public static final SoundType COPPER = new SoundType();
    public static final SoundType HEAVY_CORE = new SoundType();
    public static final SoundType LANTERN = new SoundType();
}
