// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraft.resources;

/** An id: namespace and path. */
public record ResourceLocation(String namespace, String path) {
	/**
	 * No colon split, unlike the game's parser.
	 */
	public ResourceLocation(String path) {
		this("minecraft", path);
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
