// Stand-in for NeoForge's mod loading on a client, once per run, and entity rendering.
package net.neoforged.fml;

import com.belrario.carpetanywhere.CarpetAnywhere;
import com.belrario.carpetanywhere.client.CarpetAnywhereClient;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModLoader {
    public static final EntityRenderersEvent.RegisterRenderers RENDERERS = new EntityRenderersEvent.RegisterRenderers();
    private static boolean loaded;

    private ModLoader() {
    }

    /**
     * NeoForge finds mods by annotation and gives each its own bus; this builds one bus,
     * constructs both classes and posts two events once.
     */
    public static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        IEventBus modBus = BusBuilder.builder().build();
        new CarpetAnywhere(modBus);
        new CarpetAnywhereClient(modBus);
        modBus.post(new DeferredRegister.RegisterEvent());
        modBus.post(RENDERERS);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> BufferBuilder render(EntityType<T> type, T entity) {
        BufferBuilder buffer = new BufferBuilder();
        ((EntityRendererProvider<T>) RENDERERS.renderers.get(type)).create(new EntityRendererProvider.Context())
                .render(entity, 0.0F, 0.0F, new PoseStack(), renderType -> buffer, 0);
        return buffer;
    }
}
