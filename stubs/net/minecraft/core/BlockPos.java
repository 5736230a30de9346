// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraft.core;

/** A block position. */
public record BlockPos(int x, int y, int z) implements Comparable<BlockPos> {
	public BlockPos(double x, double y, double z) {
		this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public int m_123341_() { return x; }
	public int m_123342_() { return y; }
	public int m_123343_() { return z; }

	/** offset */
	public BlockPos m_142082_(int dx, int dy, int dz) {
		return new BlockPos(x + dx, y + dy, z + dz);
	}

	@Override
	public int compareTo(BlockPos other) {
		// Orders by x first; the game's Vec3i orders by y, z, x.
		if (x != other.x) return Integer.compare(x, other.x);
		if (y != other.y) return Integer.compare(y, other.y);
		return Integer.compare(z, other.z);
	}

	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}
}
