// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.level.material.Material;

/**
 * Builds a few blocks with their materials and default property values; the torches here carry no
 * properties, unlike the game, whose wall torch has a facing and redstone torch a lit flag.
 */
public class Blocks {
	private static final EnumProperty<RailShape> RAIL_SHAPE = EnumProperty.m_61587_("shape", RailShape.class);
	private static final EnumProperty<RailShape> STRAIGHT_RAIL_SHAPE = EnumProperty.m_61594_("shape", RailShape.class,
			shape -> shape.ordinal() <= RailShape.ASCENDING_SOUTH.ordinal());

	public static final Block f_50016_ = new Block("air", Material.f_76296_, Map.of());
	public static final Block STONE = new Block("stone", Material.STONE, Map.of());
	public static final Block WATER = new Block("water", Material.WATER, Map.of());
	public static final Block f_152481_ = new Block("dirt_path", Material.DIRT, Map.of());
	public static final Block f_50156_ = new Block("rail", Material.DECORATION, Map.of(RAIL_SHAPE, RailShape.NORTH_SOUTH));
	public static final Block f_50030_ = new Block("powered_rail", Material.DECORATION,
			Map.of(STRAIGHT_RAIL_SHAPE, RailShape.NORTH_SOUTH, BooleanProperty.m_61465_("powered"), false));
	public static final Block f_50174_ = new Block("redstone_torch", Material.DECORATION, Map.of());
	public static final Block f_50081_ = new Block("torch", Material.DECORATION, Map.of());
	public static final Block f_50082_ = new Block("wall_torch", Material.DECORATION, Map.of());
}
