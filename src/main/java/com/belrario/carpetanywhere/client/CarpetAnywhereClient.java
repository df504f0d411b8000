/*
 * Client-side entry point that listens on the mod event bus and binds the carpet cover entity type
 * to the renderer that draws it.
 */
package com.belrario.carpetanywhere.client;

import com.belrario.carpetanywhere.CarpetAnywhere;
import com.belrario.carpetanywhere.CarpetCoverEntityTypes;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@Mod(value = CarpetAnywhere.MOD_ID, dist = Dist.CLIENT)
public final class CarpetAnywhereClient {
    public CarpetAnywhereClient(IEventBus modBus) {
        modBus.addListener(this::registerRenderers);
    }

    private void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each registration builds the renderer through its context constructor.
        event.registerEntityRenderer(CarpetCoverEntityTypes.CARPET_COVER.get(), CarpetCoverRenderer::new);
    }
}
