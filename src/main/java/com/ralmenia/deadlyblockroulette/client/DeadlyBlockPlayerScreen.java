/*
 * Lets the player view and edit the player names the roulette affects. A text field sends add
 * requests, a scrolling list picks a name to remove, and an empty list means everyone is affected.
 * Like the block list screen, it keeps the last MenuStatePayload and one selected name. Add and
 * remove only send requests; the shown list changes when updateState receives the server's next
 * payload, which it also forwards to the parent. Button enablement is recomputed whenever the
 * field text, the selection or the state changes.
 */
package com.ralmenia.deadlyblockroulette.client;

import com.ralmenia.deadlyblockroulette.network.DeadlyBlockRoulettePackets;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

public class DeadlyBlockPlayerScreen extends class_437 implements DeadlyBlockRouletteStateScreen {
    private static final int PANEL_WIDTH = 430;
    private static final int PANEL_HEIGHT = 444;
    private static final int PANEL_FILL = -535554276;
    private static final int PANEL_BORDER = -9142134;
    private static final int SECTION_FILL = -871295461;
    private static final int SECTION_BORDER = -13681850;
    private static final int SECTION_HEADER = -14667197;
    private static final int ACCENT = -8931329;
    private static final int TEXT = -1511949;
    private static final int MUTED = -4602158;

    private final class_437 parent;
    private DeadlyBlockRoulettePackets.MenuStatePayload state;
    private class_342 playerField;
    private PlayerListWidget playerListWidget;
    private class_4185 addButton;
    private class_4185 removeButton;
    /**
     * Null means no name is selected; the constructor starts at the first listed name.
     */
    private String selectedPlayerName;

    public DeadlyBlockPlayerScreen(class_437 parent, DeadlyBlockRoulettePackets.MenuStatePayload state) {
        super(class_2561.method_43471("screen.deadly_block_roulette.players_title"));
        this.parent = parent;
        this.state = state;
        this.selectedPlayerName = state.affectedPlayers().isEmpty() ? null : state.affectedPlayers().getFirst();
    }

    @Override
    public void updateState(DeadlyBlockRoulettePackets.MenuStatePayload state) {
        this.state = state;
        // The parent menu is shown again on Done, so it must hold the newest state too.
        if (parent instanceof DeadlyBlockRouletteStateScreen stateScreen) {
            stateScreen.updateState(state);
        }
        // Unlike the block list screen, a null selection is also replaced. When names arrive after
        // an empty list, the first one becomes selected: null with [], then [p1, p2], becomes p1.
        if (selectedPlayerName == null || !state.affectedPlayers().contains(selectedPlayerName)) {
            selectedPlayerName = state.affectedPlayers().isEmpty() ? null : state.affectedPlayers().getFirst();
        }

        // The widget is null until method_25426 builds it, and method_25426 then takes the rows
        // and selection from these fields.
        if (playerListWidget != null) {
            // Rows are rebuilt before selecting because setSelectedPlayerName searches the current
            // rows.
            playerListWidget.replaceWith(state.affectedPlayers());
            playerListWidget.setSelectedPlayerName(selectedPlayerName);
        }

        updateButtons();
    }

    @Override
    protected void method_25426() {
        // Same centring as the block list but for a 444-tall panel. On an 854 by 480 screen,
        // panelX = 212 and panelY = 18.
        int panelX = (field_22789 - PANEL_WIDTH) / 2;
        int panelY = (field_22790 - PANEL_HEIGHT) / 2;

        // The 398-wide name field sits at panelY + 134, just above the list. It is created before
        // the buttons, so playerField is already set whenever updateButtons finds addButton
        // non-null.
        this.playerField = this.method_37063(new class_342(
                this.field_22793,
                panelX + 16,
                panelY + 134,
                PANEL_WIDTH - 32,
                20,
                class_2561.method_43471("screen.deadly_block_roulette.player_name")
        ));
        this.playerField.method_47404(class_2561.method_43471("screen.deadly_block_roulette.player_name_placeholder"));
        // Every text change re-runs updateButtons, so Add turns on or off as the trimmed text
        // becomes non-empty or empty.
        this.playerField.method_1863(value -> updateButtons());

        // The list is 156 tall from panelY + 166 and ends at panelY + 322, inside the section that
        // runs to panelY + 338. Add and Remove sit below it at panelY + 350, and Done at panelY +
        // 388.
        this.playerListWidget = this.method_37063(new PlayerListWidget(this.field_22787, PANEL_WIDTH - 32, 156, panelY + 166, 18));
        this.playerListWidget.method_46421(panelX + 16);
        this.playerListWidget.replaceWith(state.affectedPlayers());
        this.playerListWidget.setSelectedPlayerName(selectedPlayerName);

        this.addButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.deadly_block_roulette.add_player"), button -> addPlayer())
                .method_46434(panelX + 16, panelY + 350, 130, 20)
                .method_46431());
        this.removeButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.deadly_block_roulette.remove_selected_player"), button -> removePlayer())
                .method_46434(panelX + 150, panelY + 350, 130, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> method_25419())
                .method_46434(panelX + 284, panelY + 388, 130, 20)
                .method_46431());

        // Sets the first enablement now that the field and both buttons exist.
        updateButtons();
        this.method_48265(playerField);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, -2079847664);

        int panelX = (field_22789 - PANEL_WIDTH) / 2;
        // Recomputed each frame with the same formula as method_25426 so the drawing matches the
        // widget positions.
        int panelY = (field_22790 - PANEL_HEIGHT) / 2;

        drawPanel(context, panelX, panelY);
        drawSection(context, panelX + 14, panelY + 34, PANEL_WIDTH - 28, 304);

        context.method_27534(this.field_22793, this.field_22785, field_22789 / 2, panelY + 12, TEXT);
        // The rule line says everyone for an empty list and otherwise gives the listed count.
        context.method_27535(this.field_22793,
                class_2561.method_43469("screen.deadly_block_roulette.player_rule", playerRuleSummary()),
                panelX + 24,
                panelY + 46,
                ACCENT);
        context.method_27535(this.field_22793, class_2561.method_43470(state.status()), panelX + 24, panelY + 68, MUTED);
        context.method_25294(panelX + 24, panelY + 86, panelX + 392, panelY + 87, -13483698);
        context.method_51440(this.field_22793,
                class_2561.method_43470("Only listed players are affected when the list is not empty."),
                panelX + 24,
                panelY + 96,
                360,
                12175058);
        context.method_27535(this.field_22793,
                class_2561.method_43469("screen.deadly_block_roulette.manage_players_count", state.affectedPlayers().size()),
                panelX + 24,
                panelY + 122,
                TEXT);
        context.method_25294(panelX + 24, panelY + 142, panelX + 392, panelY + 143, -13483698);

        // Called last so the field, list and buttons are drawn over the panel and text.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void drawPanel(class_332 context, int x, int y) {
        context.method_25294(x, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, PANEL_FILL);
        context.method_25294(x + 1, y + 1, x + PANEL_WIDTH - 1, y + 6, SECTION_HEADER);
        context.method_49601(x, y, PANEL_WIDTH, PANEL_HEIGHT, PANEL_BORDER);
    }

    private void drawSection(class_332 context, int x, int y, int width, int height) {
        context.method_25294(x, y, x + width, y + height, SECTION_FILL);
        context.method_49601(x, y, width, height, SECTION_BORDER);
    }

    private String playerRuleSummary() {
        // With no names the rule is everyone; with three names, the listed text gets 3 as its
        // argument.
        if (state.affectedPlayers().isEmpty()) {
            return class_2561.method_43471("screen.deadly_block_roulette.player_rule_everyone").getString();
        }
        return class_2561.method_43469("screen.deadly_block_roulette.player_rule_listed", state.affectedPlayers().size()).getString();
    }

    private void addPlayer() {
        // Trimmed, so " p1 " is sent as "p1", and input made only of spaces sends nothing.
        String playerName = playerField.method_1882().trim();
        if (playerName.isEmpty()) {
            return;
        }
        // The field is cleared only after a send. The name appears in the list only once the
        // server's reply reaches updateState.
        ClientPlayNetworking.send(new DeadlyBlockRoulettePackets.AddPlayerRequestPayload(playerName));
        playerField.method_1852("");
    }

    private void removePlayer() {
        // Without a selection there is no name to put in the request.
        if (selectedPlayerName == null) {
            return;
        }
        ClientPlayNetworking.send(new DeadlyBlockRoulettePackets.RemovePlayerRequestPayload(selectedPlayerName));
    }

    private void updateButtons() {
        if (addButton != null) {
            // Follows the trimmed field text, the same test addPlayer applies before sending.
            addButton.field_22763 = !playerField.method_1882().trim().isEmpty();
        }
        if (removeButton != null) {
            // Any selected name can be removed, including the last one, which turns the rule back
            // to everyone.
            removeButton.field_22763 = selectedPlayerName != null;
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter or keypad Enter in the name field adds the player
        if (playerField != null && playerField.method_25370() && (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)) {
            addPlayer();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        // Shows the screen passed to the constructor; the Done button takes the same path.
        this.field_22787.method_1507(parent);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    protected void method_57734(float delta) {
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    private class PlayerListWidget extends class_4265<PlayerEntry> {
        private String selectedPlayerName;

        private PlayerListWidget(class_310 client, int width, int height, int y, int entryHeight) {
            super(client, width, height, y, entryHeight);
        }

        @Override
        public int method_25322() {
            return this.field_22758 - 12;
        }

        @Override
        protected int method_25329() {
            return this.method_55442() - 6;
        }

        private void replaceWith(List<String> playerNames) {
            // Creates new entry objects on every call, so setSelectedPlayerName must be called
            // again afterwards.
            this.method_25314(playerNames.stream().map(playerName -> new PlayerEntry(playerName)).toList());
        }

        private void setSelectedPlayerName(String playerName) {
            this.selectedPlayerName = playerName;
            // Null clears the widget's selection through method_25313(null).
            if (playerName == null) {
                this.method_25313(null);
                return;
            }
            // A linear scan in which the first match wins if names repeat. A name that is not
            // found leaves method_25313 uncalled.
            for (PlayerEntry entry : this.method_25396()) {
                if (entry.playerName.equals(playerName)) {
                    this.method_25313(entry);
                    this.method_25328(entry);
                    break;
                }
            }
        }

        @Nullable
        @Override
        public class_364 method_25399() {
            return super.method_25336();
        }
    }

    private class PlayerEntry extends class_4265.class_4266<PlayerEntry> {
        private final String playerName;

        private PlayerEntry(String playerName) {
            this.playerName = playerName;
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            // Only button 0 selects; any other button returns false so the event is not consumed
            // here.
            if (button != 0) {
                return false;
            }
            // The screen field is set first because drawing and updateButtons read it; the widget
            // call then marks the matching row.
            selectedPlayerName = playerName;
            playerListWidget.setSelectedPlayerName(playerName);
            updateButtons();
            return true;
        }

        @Override
        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            // selectedPlayerName here is the outer screen's field, because this entry is an inner
            // class of the screen, not of the widget.
            boolean selected = playerName.equals(selectedPlayerName);
            if (selected) {
                // A selected row gets a full fill plus a one-pixel top strip, a hovered unselected
                // row gets a lighter fill, and other rows get none.
                context.method_25294(x, y, x + entryWidth, y + entryHeight, -1439999185);
                context.method_25294(x, y, x + entryWidth, y + 1, -8603393);
            } else if (hovered) {
                context.method_25294(x, y, x + entryWidth, y + entryHeight, 1429289797);
            }

            // Text is placed 6 pixels in and 5 down within the 18-pixel row, brighter when
            // selected.
            context.method_25303(field_22793, playerName, x + 6, y + 5, selected ? 16777215 : 14211288);
        }

        @Override
        public List<? extends class_364> method_25396() {
            return List.of();
        }

        @Override
        public List<? extends class_6379> method_37025() {
            return List.of();
        }
    }
}
