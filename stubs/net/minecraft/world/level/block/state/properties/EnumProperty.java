// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraft.world.level.block.state.properties;

import java.util.EnumSet;
import java.util.Set;
import java.util.function.Predicate;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
	private EnumProperty(String name, Class<T> type, Set<T> values) {
		super(name, type, values);
	}

	/** create with every value */
	public static <T extends Enum<T>> EnumProperty<T> m_61587_(String name, Class<T> type) {
		return new EnumProperty<>(name, type, EnumSet.allOf(type));
	}

	/** create with the values the predicate accepts */
	public static <T extends Enum<T>> EnumProperty<T> m_61594_(String name, Class<T> type, Predicate<T> filter) {
		Set<T> values = EnumSet.allOf(type);
		values.removeIf(filter.negate());
		return new EnumProperty<>(name, type, values);
	}
}
