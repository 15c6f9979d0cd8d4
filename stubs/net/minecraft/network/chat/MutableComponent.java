// Stand-in for the host's MutableComponent: only what b7_gear calls; not Minecraft's code.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.ChatFormatting;

/** A translatable text: its key, arguments and formats. */
public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;
    private final List<ChatFormatting> formats = new ArrayList<>();

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args.clone();
    }

    public MutableComponent withStyle(ChatFormatting format) {
        formats.add(format);
        return this;
    }

    @Override public String toString() { return key + Arrays.toString(args) + formats; }
}
