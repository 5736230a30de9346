// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** The client's item-model properties, one function per item and property id. */
public class ItemProperties {
	private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

	public static void register(Item item, ResourceLocation id, ClampedItemPropertyFunction function) {
		PROPERTIES.computeIfAbsent(item, key -> new HashMap<>()).put(id, function);
	}

	public static ClampedItemPropertyFunction getProperty(Item item, ResourceLocation id) {
		// Unlike the game, no generic properties are consulted.
		return PROPERTIES.getOrDefault(item, Map.of()).get(id);
	}
}
