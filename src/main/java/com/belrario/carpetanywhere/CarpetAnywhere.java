/*
 * Mod entry point that registers the cover entity type on the mod bus and hooks the right-click
 * and block-break handlers into the game event bus.
 */
package com.belrario.carpetanywhere;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(CarpetAnywhere.MOD_ID)
public final class CarpetAnywhere {
    public static final String MOD_ID = "carpetanywhere";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CarpetAnywhere(IEventBus modEventBus) {
        CarpetCoverEntityTypes.ENTITY_TYPES.register(modEventBus);

        // LOWEST priority lets every other listener run first, and both handlers return early when
        // an earlier listener has cancelled the event.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, CarpetCoverEvents::onRightClickBlock);
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, CarpetCoverEvents::onBlockBreak);
    }
}
