// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraft.world.level.block.state.properties;

/** A rail's shape; ascending ones rise toward the side they name. */
public enum RailShape {
	NORTH_SOUTH, EAST_WEST, ASCENDING_EAST, ASCENDING_WEST, ASCENDING_NORTH, ASCENDING_SOUTH,
	SOUTH_EAST, SOUTH_WEST, NORTH_WEST, NORTH_EAST
}
