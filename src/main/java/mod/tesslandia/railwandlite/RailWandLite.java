/*
 * Declares the mod: a deferred register for items holding the wand, and one for sound events
 * holding four sounds read from static fields of RailWandLiteItem. The constructor attaches both
 * registers to the mod event bus, so their entries are created only when that bus fires
 * registration, which the host and the tests do right after constructing the mod.
 */
package mod.tesslandia.railwandlite;

import mod.tesslandia.railwandlite.item.RailWandLiteItem;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(RailWandLite.MOD_ID)
public class RailWandLite {
	public static final String MOD_ID = "railwandlite";
	public static final Logger LOGGER = LogManager.getLogger();

	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
	public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MOD_ID);

	/**
	 * The wand is built by RailWandLiteItem's no-argument constructor when registration runs, not
	 * when this class loads.
	 */
	public static final RegistryObject<Item> RAIL_WAND_LITE = ITEMS.register("rail_wand_lite", RailWandLiteItem::new);

	static {
		// The suppliers read RailWandLiteItem's fields only when registration calls them.
		SOUNDS.register("path_start", () -> RailWandLiteItem.startSoundEvent);
		SOUNDS.register("path_success", () -> RailWandLiteItem.successSoundEvent);
		SOUNDS.register("path_fail", () -> RailWandLiteItem.failSoundEvent);
		SOUNDS.register("path_invalid", () -> RailWandLiteItem.invalidSoundEvent);
	}

	public RailWandLite() {
		IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
		ITEMS.register(modEventBus);
		SOUNDS.register(modEventBus);
	}
}
