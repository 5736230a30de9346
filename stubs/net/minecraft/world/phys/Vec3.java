// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
	public double m_7096_() { return x; }
	public double m_7098_() { return y; }
	public double m_7094_() { return z; }
}
