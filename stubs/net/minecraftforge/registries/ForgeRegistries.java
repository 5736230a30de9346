// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
	public static final Registry<Item> ITEMS = new Registry<>();
	public static final Registry<SoundEvent> SOUND_EVENTS = new Registry<>();

	/** The game's entries of one kind by their ids. */
	public static class Registry<V> {
		private final Map<ResourceLocation, V> entries = new HashMap<>();

		void register(ResourceLocation id, V value) {
			entries.put(id, value);
		}

		public V getValue(ResourceLocation id) {
			return entries.get(id);
		}
	}
}
