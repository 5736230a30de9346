// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
}
