// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
	private final Item item;
	private CompoundTag tag;

	public ItemStack(Item item) {
		this.item = item;
	}

	/** getItem */
	public Item m_41720_() { return item; }
	/** getTag: null until one is set */
	public CompoundTag m_41783_() { return tag; }
	/** setTag */
	public void m_41751_(CompoundTag tag) { this.tag = tag; }
}
