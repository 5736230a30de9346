// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Material;

/** A block: its name, its material and the properties it declares with their defaults. */
public class Block {
	private final String name;
	private final Material material;
	private final BlockState defaultState;

	public Block(String name, Material material, Map<Property<?>, Object> defaults) {
		this.name = name;
		this.material = material;
		this.defaultState = new BlockState(this, Map.copyOf(defaults));
	}

	/** defaultBlockState */
	public BlockState m_49966_() {
		return defaultState;
	}

	public Material getMaterial() {
		return material;
	}

	@Override
	public String toString() {
		return name;
	}
}
