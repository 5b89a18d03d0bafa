/*
 * Serves as the mod's entry point. The constructor registers three handler classes on the NeoForge
 * game event bus, so that their static @SubscribeEvent methods receive server, command and entity
 * events, and then logs a startup banner.
 */
package com.calvelor;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(SomethingAndSometimes.MODID)
public class SomethingAndSometimes {

    public static final String MODID = "something_and_sometimes";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SomethingAndSometimes(IEventBus modEventBus) {
        NeoForge.EVENT_BUS.register(KineticMovementHandler.class);
        NeoForge.EVENT_BUS.register(RealityManager.class);
        NeoForge.EVENT_BUS.register(RealityCommand.class);
        LOGGER.info("=================================================");
        LOGGER.info("Something And Sometimes: Mod successfully initialized!");
        LOGGER.info("Sometimes in this world, something happens...");
        LOGGER.info("=================================================");
    }
}
