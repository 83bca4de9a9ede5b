/*
 * Implemented by menus that redraw from a fresh MenuStatePayload without being reopened.
 */
package com.ralmenia.deadlyblockroulette.client;

import com.ralmenia.deadlyblockroulette.network.DeadlyBlockRoulettePackets;

public interface DeadlyBlockRouletteStateScreen {
    void updateState(DeadlyBlockRoulettePackets.MenuStatePayload state);
}
