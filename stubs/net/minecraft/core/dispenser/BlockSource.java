// Stand-in for the host's BlockSource: only what b7_gear calls; not Minecraft's code (the facing is carried here, as the stand-in has no block-state properties).
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;

public record BlockSource(ServerLevel level, BlockPos pos, Direction facing) {}
