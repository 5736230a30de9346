// Stand-in for the game (Minecraft 1.18.1 / Forge 39): not the game itself, only what the mod and its host call.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
	/**
	 * Copies arrays; the game's tag shares them.
	 */
	private final Map<String, Object> values = new HashMap<>();

	/** putBoolean */
	public void m_128379_(String key, boolean value) { values.put(key, value); }
	/** getBoolean: false when absent */
	public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }
	/** putIntArray */
	public void m_128385_(String key, int[] value) { values.put(key, value.clone()); }
	/** getIntArray: an empty array when absent */
	public int[] m_128465_(String key) { return values.get(key) instanceof int[] a ? a.clone() : new int[0]; }
	/** get */
	public Object m_128423_(String key) { return values.get(key); }
}
