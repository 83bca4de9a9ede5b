/*
 * Shows the current deadly block ids as a selectable scrolling list and lets the player ask the
 * server to remove the selected one. The screen keeps the last MenuStatePayload and one selected
 * id. Clicking a row changes that id, and the remove button sends a RemoveBlockRequestPayload
 * without changing anything locally. The rows change only when the client receiver later passes a
 * fresh payload to updateState, which rebuilds them, repairs the selection and pushes the same
 * payload to the parent screen. Closing returns to the parent.
 */
package com.ralmenia.deadlyblockroulette.client;

import com.ralmenia.deadlyblockroulette.network.DeadlyBlockRoulettePackets;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.jetbrains.annotations.Nullable;

public class DeadlyBlockListScreen extends class_437 implements DeadlyBlockRouletteStateScreen {
    private static final int PANEL_WIDTH = 430;
    private static final int PANEL_HEIGHT = 428;
    private static final int PANEL_FILL = -535554276;
    private static final int PANEL_BORDER = -9142134;
    private static final int SECTION_FILL = -871295461;
    private static final int SECTION_BORDER = -13681850;
    private static final int SECTION_HEADER = -14667197;
    private static final int ACCENT = -8931329;
    private static final int TEXT = -1511949;
    private static final int MUTED = -4602158;

    private final class_437 parent;
    /**
     * Replaced whole by updateState; the status text, the count, the rows and the remove check all
     * read from it.
     */
    private DeadlyBlockRoulettePackets.MenuStatePayload state;
    private DeadlyBlockListWidget blockListWidget;
    private class_4185 removeButton;
    /**
     * Null means nothing is selected. The constructor starts it at the first id, so an empty list
     * starts with null. Row clicks and updateState are the only other writers.
     */
    private String selectedBlockId;

    public DeadlyBlockListScreen(class_437 parent, DeadlyBlockRoulettePackets.MenuStatePayload state) {
        super(class_2561.method_43471("screen.deadly_block_roulette.all_blocks_title"));
        this.parent = parent;
        this.state = state;
        this.selectedBlockId = state.deadlyBlockIds().isEmpty() ? null : state.deadlyBlockIds().getFirst();
    }

    @Override
    public void updateState(DeadlyBlockRoulettePackets.MenuStatePayload state) {
        this.state = state;
        // The parent menu is shown again on Done, so it must hold the newest state too.
        if (parent instanceof DeadlyBlockRouletteStateScreen stateScreen) {
            stateScreen.updateState(state);
        }
        // Only a selection that vanished from the new list is moved. With [a, b, c] and b
        // selected, a payload of [a, c] moves it to a, and a payload of [] makes it null. A null
        // selection stays null even when ids arrive.
        if (selectedBlockId != null && !state.deadlyBlockIds().contains(selectedBlockId)) {
            selectedBlockId = state.deadlyBlockIds().isEmpty() ? null : state.deadlyBlockIds().getFirst();
        }

        // The widget is null until method_25426 runs; in that case the fields alone carry the
        // change, and method_25426 reads them when it builds the widget.
        if (blockListWidget != null) {
            // Rows are rebuilt before selecting because setSelectedBlockId searches the current
            // rows.
            blockListWidget.replaceWith(state.deadlyBlockIds());
            blockListWidget.setSelectedBlockId(selectedBlockId);
        }

        // Re-run because both the selection and the list size may have changed.
        updateButtons();
    }

    @Override
    protected void method_25426() {
        // Centres the fixed 430 by 428 panel. On an 854 by 480 screen, panelX = 212 and panelY =
        // 26; a screen smaller than the panel gives negative offsets.
        int panelX = (field_22789 - PANEL_WIDTH) / 2;
        int panelY = (field_22790 - PANEL_HEIGHT) / 2;

        // The list is 398 wide (430 - 32) and 134 tall with 18-pixel rows, starting at panelY +
        // 170. It ends at panelY + 304, inside the section drawn from panelY + 34 to panelY + 334,
        // and the buttons sit below at panelY + 346.
        this.blockListWidget = this.method_37063(new DeadlyBlockListWidget(this.field_22787, PANEL_WIDTH - 32, 134, panelY + 170, 18));
        this.blockListWidget.method_46421(panelX + 12);
        // Filled from the stored state, so a payload applied by updateState before this point is
        // shown.
        this.blockListWidget.replaceWith(state.deadlyBlockIds());
        this.blockListWidget.setSelectedBlockId(selectedBlockId);

        // This button only sends a request; the rows change when the server answers through
        // updateState.
        this.removeButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.deadly_block_roulette.remove_selected"), button -> removeSelectedBlock())
                .method_46434(panelX + 16, panelY + 346, 164, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> method_25419())
                .method_46434(panelX + 220, panelY + 346, 194, 20)
                .method_46431());
        // Runs after removeButton exists; calls made earlier do nothing because of the null check
        // in updateButtons.
        updateButtons();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Drawn before everything else so the backdrop sits under the panel. The empty
        // method_25420 override below leaves this as the only full-screen fill.
        context.method_25294(0, 0, field_22789, field_22790, -2079847664);

        // Recomputed each frame with the same formula as method_25426, so the panel lines up with
        // the widgets placed there.
        int panelX = (field_22789 - PANEL_WIDTH) / 2;
        int panelY = (field_22790 - PANEL_HEIGHT) / 2;

        drawPanel(context, panelX, panelY);
        drawSection(context, panelX + 14, panelY + 34, PANEL_WIDTH - 28, 300);

        context.method_27534(this.field_22793, this.field_22785, field_22789 / 2, panelY + 12, TEXT);
        context.method_27535(this.field_22793,
                class_2561.method_43469("screen.deadly_block_roulette.overlay_selection", overlaySelectionSummary()),
                panelX + 24,
                panelY + 46,
                ACCENT);
        context.method_27535(this.field_22793, class_2561.method_43470(state.status()), panelX + 24, panelY + 68, MUTED);
        context.method_25294(panelX + 24, panelY + 86, panelX + 392, panelY + 87, -13483698);
        context.method_51440(this.field_22793,
                class_2561.method_43470("Select a block to remove it from the deadly list."),
                panelX + 24,
                panelY + 96,
                360,
                12175058);
        context.method_27535(this.field_22793,
                class_2561.method_43469("screen.deadly_block_roulette.deadly_count", state.deadlyBlockIds().size()),
                panelX + 24,
                panelY + 124,
                TEXT);
        context.method_25294(panelX + 24, panelY + 144, panelX + 392, panelY + 145, -13483698);

        // Called last so the list and buttons are drawn over the panel and text.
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

    private String overlaySelectionSummary() {
        // Falls back to the translated none text when no id is selected.
        return selectedBlockId == null ? class_2561.method_43471("screen.deadly_block_roulette.none").getString() : selectedBlockId;
    }

    private void removeSelectedBlock() {
        // Without a selection there is no id to put in the request.
        if (selectedBlockId == null) {
            return;
        }
        ClientPlayNetworking.send(new DeadlyBlockRoulettePackets.RemoveBlockRequestPayload(selectedBlockId));
    }

    private void updateButtons() {
        if (removeButton != null) {
            // Enabled only when a block is selected and more than one id is listed, so the last
            // remaining id cannot be removed from here. With ids [a], the button stays off even
            // while a is selected.
            removeButton.field_22763 = selectedBlockId != null && state.deadlyBlockIds().size() > 1;
        }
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

    private class DeadlyBlockListWidget extends class_4265<DeadlyBlockEntry> {
        private String selectedBlockId;

        private DeadlyBlockListWidget(class_310 client, int width, int height, int y, int entryHeight) {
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

        /**
         * Creates new entry objects on every call, so the old selected entry is gone and
         * setSelectedBlockId must be called again afterwards.
         */
        private void replaceWith(List<String> blockIds) {
            this.method_25314(blockIds.stream().map(blockId -> new DeadlyBlockEntry(blockId)).toList());
        }

        private void setSelectedBlockId(String blockId) {
            this.selectedBlockId = blockId;
            // Null clears the widget's selection through method_25313(null).
            if (blockId == null) {
                this.method_25313(null);
                return;
            }
            // A linear scan in which the first match wins if ids repeat. An id that is not found
            // leaves method_25313 uncalled.
            for (DeadlyBlockEntry entry : this.method_25396()) {
                if (entry.blockId.equals(blockId)) {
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

    private class DeadlyBlockEntry extends class_4265.class_4266<DeadlyBlockEntry> {
        private final String blockId;

        private DeadlyBlockEntry(String blockId) {
            this.blockId = blockId;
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
            selectedBlockId = blockId;
            blockListWidget.setSelectedBlockId(blockId);
            updateButtons();
            return true;
        }

        @Override
        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            // selectedBlockId here is the outer screen's field, because this entry is an inner
            // class of the screen, not of the widget.
            boolean selected = blockId.equals(selectedBlockId);
            if (selected) {
                // A selected row gets a full fill plus a one-pixel strip along its top. A hovered
                // row that is not selected gets a different fill, and other rows get none.
                context.method_25294(x, y, x + entryWidth, y + entryHeight, -1440460692);
                context.method_25294(x, y, x + entryWidth, y + 1, -8603393);
            } else if (hovered) {
                context.method_25294(x, y, x + entryWidth, y + entryHeight, 1429289797);
            }

            // Text is placed 6 pixels in and 5 down within the 18-pixel row, brighter when
            // selected.
            context.method_25303(field_22793, blockId, x + 6, y + 5, selected ? 16777215 : 14211288);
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
