/*
 * Registers a key binding, sends a menu request for each press during play, and routes each
 * MenuStatePayload the server sends back. A refused payload only shows its status text to the
 * player. An allowed one updates whichever open screen implements DeadlyBlockRouletteStateScreen,
 * or else opens a new DeadlyBlockRouletteScreen.
 */
package com.ralmenia.deadlyblockroulette.client;

import com.ralmenia.deadlyblockroulette.network.DeadlyBlockRoulettePackets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class DeadlyBlockRouletteClient implements ClientModInitializer {
    private static class_304 openMenuKey;

    @Override
    public void onInitializeClient() {
        openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.deadly_block_roulette.open_menu",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_B,
                "category.deadly_block_roulette"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops until method_1436 returns false, so several presses in one tick each send a
            // request, as long as a player exists and the channel can send.
            while (openMenuKey.method_1436()) {
                if (client.field_1724 != null && ClientPlayNetworking.canSend(DeadlyBlockRoulettePackets.MenuRequestPayload.ID)) {
                    ClientPlayNetworking.send(DeadlyBlockRoulettePackets.MENU_REQUEST);
                }
            }
        });

        ClientPlayNetworking.registerGlobalReceiver(DeadlyBlockRoulettePackets.MenuStatePayload.ID, (payload, context) -> {
            if (!payload.allowed()) {
                context.player().method_7353(class_2561.method_43470(payload.status()), true);
                return;
            }
            class_437 currentScreen = context.client().field_1755;
            // Updating in place keeps the sub-screens open when add or remove replies arrive.
            if (currentScreen instanceof DeadlyBlockRouletteStateScreen screen) {
                screen.updateState(payload);
            } else {
                context.client().method_1507(new DeadlyBlockRouletteScreen(payload));
            }
        });
    }
}
