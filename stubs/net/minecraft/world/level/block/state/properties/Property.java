// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraft.world.level.block.state.properties;

import java.util.Objects;
import java.util.Set;

/** A block property: equal to another of the same name, value type and allowed values. */
public abstract class Property<T> {
	private final String name;
	private final Class<T> type;
	private final Set<T> values;

	protected Property(String name, Class<T> type, Set<T> values) {
		this.name = name;
		this.type = type;
		this.values = Set.copyOf(values);
	}

	public Set<T> getValues() {
		return values;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Property<?> property && name.equals(property.name)
				&& type == property.type && values.equals(property.values);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, type, values);
	}

	@Override
	public String toString() {
		return name;
	}
}
