// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** A float that the item model's overrides test. */
public interface ClampedItemPropertyFunction {
	/** unclampedCall */
	float m_142187_(ItemStack stack, ClientLevel level, LivingEntity entity, int seed);
}
