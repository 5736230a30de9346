// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.TextComponent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** A player standing at a position. */
public class Player extends LivingEntity {
	private final Vec3 position;

	public Player(Vec3 position) {
		this.position = position;
	}

	/** position */
	public Vec3 m_20182_() { return position; }

	/** displayClientMessage: on the action bar or in the chat; the stand-in prints it */
	public void m_5661_(TextComponent message, boolean actionBar) {
		System.out.println("message " + message);
	}
}
