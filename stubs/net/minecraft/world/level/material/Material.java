// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraft.world.level.material;

public class Material {
	public static final Material f_76296_ = new Material(false, false); // AIR
	public static final Material STONE = new Material(false, true);
	public static final Material DIRT = new Material(false, true);
	public static final Material WATER = new Material(true, false);
	public static final Material DECORATION = new Material(false, false);

	private final boolean liquid;
	private final boolean solid;

	public Material(boolean liquid, boolean solid) {
		this.liquid = liquid;
		this.solid = solid;
	}

	/** isLiquid */
	public boolean m_76332_() { return liquid; }
	/** isSolid */
	public boolean m_76333_() { return solid; }
}
