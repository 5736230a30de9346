package mod.tesslandia.railwandlite.utils;

import net.minecraft.core.BlockPos;

/** A block of the search cube and whether a rail can be laid on it. */
public class Node {
	private final BlockPos pos;
	private final boolean traversable;

	public Node(BlockPos pos, boolean traversable) {
		this.pos = pos;
		this.traversable = traversable;
	}

	public BlockPos getPos() {
		return pos;
	}

	/**
	 * AStar steps onto a node only when this is true; it never changes.
	 */
	public boolean isTraversable() {
		return traversable;
	}
}
