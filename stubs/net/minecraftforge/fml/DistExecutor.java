// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
	/** The stand-in is a single-player game: the client side is always there. */
	private static final Dist SIDE = Dist.CLIENT;

	/** Runs the job only on that side. */
	public static void runWhenOn(Dist dist, Supplier<Runnable> toRun) {
		if (dist == SIDE) {
			toRun.get().run();
		}
	}
}
