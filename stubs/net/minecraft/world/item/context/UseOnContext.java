// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A player's right-click with a stack on a block. */
public class UseOnContext {
	private final Level level;
	private final Player player;
	private final ItemStack stack;
	private final BlockPos pos;

	public UseOnContext(Level level, Player player, ItemStack stack, BlockPos pos) {
		this.level = level;
		this.player = player;
		this.stack = stack;
		this.pos = pos;
	}

	public Level m_43725_() { return level; }
	public BlockPos m_8083_() { return pos; }
	public Player m_43723_() { return player; }
	public ItemStack m_43722_() { return stack; }
}
