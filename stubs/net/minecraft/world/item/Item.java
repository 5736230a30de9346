// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;

public class Item {
	private final CreativeModeTab tab;

	public Item(Item.Properties properties) {
		this.tab = properties.tab;
	}

	/** useOn: a right-click on a block */
	public InteractionResult m_6225_(UseOnContext context) {
		return InteractionResult.PASS;
	}

	/** Forge: the ids of the tags the item is in */
	public Set<ResourceLocation> getTags() {
		// Always empty here; Forge returns the item's tag ids.
		return Set.of();
	}

	public CreativeModeTab getCreativeTab() {
		return tab;
	}

	public static class Properties {
		private CreativeModeTab tab;

		/** tab */
		public Properties m_41491_(CreativeModeTab tab) {
			this.tab = tab;
			return this;
		}
	}
}
