// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Material;

/** A block with one value for each property it declares. */
public record BlockState(Block block, Map<Property<?>, Object> values) {
	/** getBlock */
	public Block m_60734_() { return block; }
	/** getMaterial */
	public Material m_60767_() { return block.getMaterial(); }

	/** getValue */
	@SuppressWarnings("unchecked")
	public <T> T m_61143_(Property<T> property) {
		if (!values.containsKey(property)) {
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
		}
		return (T) values.get(property);
	}

	/** setValue: a new state */
	public <T> BlockState m_61124_(Property<T> property, T value) {
		if (!values.containsKey(property) || !property.getValues().contains(value)) {
			throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
		}
		// The game returns a shared state for each value set; this makes a new one, so == differs.
		Map<Property<?>, Object> changed = new HashMap<>(values);
		changed.put(property, value);
		return new BlockState(block, Map.copyOf(changed));
	}

	@Override
	public String toString() {
		return block + values.entrySet().stream()
				.map(entry -> " " + entry.getKey() + "=" + entry.getValue())
				.sorted().collect(Collectors.joining());
	}
}
