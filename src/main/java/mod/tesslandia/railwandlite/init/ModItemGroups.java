/*
 * Defines the mod's creative tab, labelled with the mod id, whose icon is a stack of the
 * registered wand made on request.
 */
package mod.tesslandia.railwandlite.init;

import mod.tesslandia.railwandlite.RailWandLite;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class ModItemGroups {
	public static final CreativeModeTab RAILWAND_GROUP = new CreativeModeTab(RailWandLite.MOD_ID) {
		@Override
		public ItemStack m_6976_() {
			return new ItemStack(RailWandLite.RAIL_WAND_LITE.get());
		}
	};
}
