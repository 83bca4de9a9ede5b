/*
 * Shows a client menu for the deadly-block roulette game and turns button presses and list clicks
 * into requests sent with ClientPlayNetworking. A MenuStatePayload in the state field drives the
 * labels, counts, the reveal text and which buttons are enabled, and updateState swaps it in
 * whenever a new one arrives. A searchable list of every registered block id lets the user pick
 * one block or, in multi-block mode, stage several and add them all at once. Mouse and key
 * handlers share a few fields with render, such as the bounds of the "+N more" link, which render
 * must set before a click can hit it.
 */
package com.ralmenia.deadlyblockroulette.client;

import com.ralmenia.deadlyblockroulette.network.DeadlyBlockRoulettePackets;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2246;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_6379;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Implements DeadlyBlockRouletteStateScreen so that a newer payload can be pushed into an open
 * screen without rebuilding its widgets.
 */
public class DeadlyBlockRouletteScreen extends class_437 implements DeadlyBlockRouletteStateScreen {
    private static final int PANEL_WIDTH = 540;
    private static final int PANEL_HEIGHT = 500;
    private static final int PANEL_FILL = -535554276;
    private static final int PANEL_BORDER = -9142134;
    private static final int SECTION_FILL = -871295461;
    private static final int SECTION_BORDER = -13681850;
    private static final int SECTION_HEADER = -14667197;
    private static final int ACCENT = -8931329;
    private static final int TEXT = -1511949;
    private static final int MUTED = -4602158;
    /**
     * Built once when the class loads: every id in the block registry, as a string, except the one
     * block the filter compares against, sorted alphabetically; filterBlocks returns this same
     * list when the query is blank.
     */
    private static final List<String> AVAILABLE_BLOCK_IDS = class_7923.field_41175.method_10235().stream()
        .map(class_2960::toString)
        .filter(id -> !id.equals(class_7923.field_41175.method_10221(class_2246.field_10124).toString()))
        .sorted()
        .toList();

    /**
     * Replaced by updateState; every read of deadly ids, players, reveal and status goes through
     * this field, so text drawn by render always follows the newest payload.
     */
    private DeadlyBlockRoulettePackets.MenuStatePayload state;
    private class_4185 deleteToggleButton;
    private class_4185 useSelectedButton;
    private class_4185 addSelectedButton;
    private class_4185 viewAllBlocksButton;
    private class_4185 managePlayersButton;
    private class_4185 multiBlockModeButton;
    private class_342 searchField;
    private BlockListWidget blockListWidget;
    /**
     * Id highlighted in the list and used by the use and add buttons; null means nothing is
     * selected, which disables the use button.
     */
    private String selectedBlockId;
    /**
     * Blocks checked in multi-block mode, kept in click order so that addSelectedBlock sends them
     * in that order.
     */
    private final Set<String> stagedBlockIds = new LinkedHashSet<>();
    private boolean multiBlockMode;
    /**
     * Toggled by clicking the "+N more" link and cleared by Escape; it only has an effect while
     * the state is revealed and more than three deadly ids exist.
     */
    private boolean showHiddenBlocksDetails;
    /**
     * Bounds of the "+N more" link, written by renderHiddenBlocksDisclosure on each frame it draws
     * and read by method_25402; width stays 0 until the link has been drawn once, which keeps
     * clicks ignored before then.
     */
    private int hiddenBlocksLinkX;
    private int hiddenBlocksLinkY;
    private int hiddenBlocksLinkWidth;
    private int hiddenBlocksLinkHeight;

    public DeadlyBlockRouletteScreen(DeadlyBlockRoulettePackets.MenuStatePayload state) {
        super(class_2561.method_43471("screen.deadly_block_roulette.title"));
        this.state = state;
        // Preselects the first deadly id so the list opens on a current block; an empty list
        // starts with no selection.
        this.selectedBlockId = state.deadlyBlockIds().isEmpty() ? null : state.deadlyBlockIds().getFirst();
    }

    /**
     * Refreshes the texts and enabled flags that depend on the payload in place. The widget fields
     * are still null if this runs before method_25426 has built them, which the null checks cover.
     */
    @Override
    public void updateState(DeadlyBlockRoulettePackets.MenuStatePayload state) {
        this.state = state;
        if (this.deleteToggleButton != null) {
            this.deleteToggleButton.method_25355(this.deleteToggleText());
        }
        if (this.viewAllBlocksButton != null) {
            this.viewAllBlocksButton.method_25355(this.viewAllBlocksText());
            // View-all is disabled while there are no deadly ids, so the list screen is never
            // opened empty.
            this.viewAllBlocksButton.field_22763 = !state.deadlyBlockIds().isEmpty();
        }
        if (this.managePlayersButton != null) {
            this.managePlayersButton.method_25355(this.managePlayersText());
        }
        if (this.multiBlockModeButton != null) {
            this.multiBlockModeButton.method_25355(this.multiBlockModeText());
        }
        // Reapplies the local selection to the list, since a new payload can change what the
        // buttons and highlight should show.
        this.updateSelectionButtons();
        if (this.blockListWidget != null) {
            this.blockListWidget.setSelectedBlockId(this.selectedBlockId);
        }
    }

    /**
     * Builds every widget with offsets from a panel centered on the screen; for a 1920-wide screen
     * panelX is (1920 - 540) / 2 = 690, and a screen narrower than 540 gives a negative panelX.
     */
    @Override
    protected void method_25426() {
        int panelX = (this.field_22789 - PANEL_WIDTH) / 2;
        int panelY = (this.field_22790 - PANEL_HEIGHT) / 2;

        this.searchField = this.method_37063(new class_342(
            this.field_22793,
            panelX + 16,
            panelY + 206,
            508,
            20,
            class_2561.method_43471("screen.deadly_block_roulette.search")
        ));
        this.searchField.method_47404(class_2561.method_43471("screen.deadly_block_roulette.search_placeholder"));
        // Each edit of the search text re-filters the list and moves the selection to the top
        // result.
        this.searchField.method_1863(value -> this.refreshBlockList(true));

        this.blockListWidget = this.method_37063(new BlockListWidget(this.field_22787, 508, 88, panelY + 234, 18));
        this.blockListWidget.method_46421(panelX + 16);
        // The selection is set before the first fill so that replaceWith can find and highlight
        // it; refreshing with false keeps the current selection instead of jumping to the first
        // id.
        this.blockListWidget.setSelectedBlockId(this.selectedBlockId);
        this.refreshBlockList(false);

        this.useSelectedButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.deadly_block_roulette.use_only_selected"), button -> this.setSelectedBlock())
            .method_46434(panelX + 16, panelY + 346, 160, 20)
            .method_46431());

        this.addSelectedButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.deadly_block_roulette.add_selected"), button -> this.addSelectedBlock())
            .method_46434(panelX + 180, panelY + 346, 160, 20)
            .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.deadly_block_roulette.randomize"), button -> ClientPlayNetworking.send(DeadlyBlockRoulettePackets.RANDOMIZE_REQUEST))
            .method_46434(panelX + 344, panelY + 346, 180, 20)
            .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.deadly_block_roulette.reveal"), button -> ClientPlayNetworking.send(DeadlyBlockRoulettePackets.REVEAL_REQUEST))
            .method_46434(panelX + 16, panelY + 372, 160, 20)
            .method_46431());

        this.deleteToggleButton = this.method_37063(class_4185.method_46430(this.deleteToggleText(), button -> ClientPlayNetworking.send(DeadlyBlockRoulettePackets.TOGGLE_DELETE_REQUEST))
            .method_46434(panelX + 180, panelY + 372, 160, 20)
            .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> this.method_25419())
            .method_46434(panelX + 344, panelY + 372, 180, 20)
            .method_46431());

        // Opens the full list screen, passing this screen and the current payload to it.
        this.viewAllBlocksButton = this.method_37063(class_4185.method_46430(this.viewAllBlocksText(), button ->
                this.field_22787.method_1507(new DeadlyBlockListScreen(this, this.state)))
            .method_46434(panelX + 344, panelY + 104, 176, 18)
            .method_46431());
        // Uses the state seen at init; updateState keeps this flag current afterwards.
        this.viewAllBlocksButton.field_22763 = !state.deadlyBlockIds().isEmpty();

        this.managePlayersButton = this.method_37063(class_4185.method_46430(this.managePlayersText(), button ->
                this.field_22787.method_1507(new DeadlyBlockPlayerScreen(this, this.state)))
            .method_46434(panelX + 344, panelY + 126, 176, 18)
            .method_46431());

        this.multiBlockModeButton = this.method_37063(class_4185.method_46430(this.multiBlockModeText(), button -> this.toggleMultiBlockMode())
            .method_46434(panelX + 344, panelY + 148, 176, 18)
            .method_46431());

        // Runs after the use and add buttons exist, so their enabled states and the add label
        // match the selection and mode right away.
        this.updateSelectionButtons();
        this.method_48265(this.searchField);
    }

    /**
     * Draws the backdrop, the panel and its three sections first, then the text, and calls super
     * last so the buttons, search field and list are drawn over the panels.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, -2079847664);

        int panelX = (this.field_22789 - PANEL_WIDTH) / 2;
        int panelY = (this.field_22790 - PANEL_HEIGHT) / 2;
        this.drawPanel(context, panelX, panelY);

        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, panelY + 12, TEXT);
        this.drawSection(context, panelX + 14, panelY + 34, 318, 136);
        this.drawSection(context, panelX + 338, panelY + 34, 188, 136);
        this.drawSection(context, panelX + 14, panelY + 182, 512, 228);

        class_2561 currentBlockText = this.state.revealed()
            ? class_2561.method_43470(this.revealedBlockSummary())
            : class_2561.method_43471("screen.deadly_block_roulette.hidden");
        // With more than three revealed ids and the details toggled on, the hidden-blocks box
        // takes the place of the summary, status and selection lines instead of being drawn over
        // them.
        boolean showingHiddenDetails = this.state.revealed() && this.hiddenDeadlyBlockCount() > 0 && this.showHiddenBlocksDetails;

        context.method_27535(this.field_22793, class_2561.method_43471("screen.deadly_block_roulette.current_block"), panelX + 24, panelY + 46, TEXT);
        // The selection line under the divider only appears once blocks are revealed.
        if (!showingHiddenDetails) {
            context.method_51440(this.field_22793, currentBlockText, panelX + 24, panelY + 66, 286, -1788563);
            context.method_27535(this.field_22793, class_2561.method_43470(this.state.status()), panelX + 24, panelY + 120, MUTED);
            context.method_25294(panelX + 24, panelY + 134, panelX + 300, panelY + 135, -13483698);
            if (this.state.revealed()) {
                context.method_27535(this.field_22793, class_2561.method_43469("screen.deadly_block_roulette.selection", this.selectedBlockSummaryText()), panelX + 24, panelY + 140, ACCENT);
            }
        } else {
            this.renderHiddenBlocksDetails(context, panelX, panelY, mouseX, mouseY);
        }

        context.method_27535(this.field_22793, class_2561.method_43469("screen.deadly_block_roulette.deadly_count", this.state.deadlyBlockIds().size()), panelX + 350, panelY + 46, ACCENT);
        context.method_27535(this.field_22793, class_2561.method_43469("screen.deadly_block_roulette.player_rule", this.playerRuleSummary()), panelX + 350, panelY + 68, MUTED);
        context.method_27535(this.field_22793, class_2561.method_43470(this.state.revealed() ? "Reveal: shown" : "Reveal: hidden"), panelX + 350, panelY + 90, MUTED);

        context.method_27535(this.field_22793, class_2561.method_43471("screen.deadly_block_roulette.search"), panelX + 16, panelY + 198, TEXT);
        context.method_27535(this.field_22793, class_2561.method_43470(this.multiBlockMode ? "Click blocks to stage several at once." : "Use the list below to add or replace blocks."), panelX + 16, panelY + 328, MUTED);
        // The link is offered only when ids are cut from the summary; with three or fewer it is
        // not drawn and its stored bounds are left as they were.
        if (this.state.revealed() && this.hiddenDeadlyBlockCount() > 0 && !showingHiddenDetails) {
            this.renderHiddenBlocksDisclosure(context, panelX, panelY, mouseX, mouseY);
        }

        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Draws the "+N more" link with an underline and stores its bounds for the click handler;
     * hover is tested on the same 10-pixel-high box that method_25402 later checks.
     */
    private void renderHiddenBlocksDisclosure(class_332 context, int panelX, int panelY, int mouseX, int mouseY) {
        String moreLabel = this.hiddenMoreLabel();
        int textX = panelX + 24;
        int textY = panelY + 94;
        int textWidth = this.field_22793.method_1727(moreLabel);
        boolean hovered = mouseX >= textX && mouseX <= textX + textWidth && mouseY >= textY && mouseY <= textY + 10;
        this.hiddenBlocksLinkX = textX;
        this.hiddenBlocksLinkY = textY;
        this.hiddenBlocksLinkWidth = textWidth;
        this.hiddenBlocksLinkHeight = 10;
        context.method_27535(this.field_22793, class_2561.method_43470(moreLabel), textX, textY, hovered ? 16777215 : ACCENT);
        context.method_25294(textX, textY + 10, textX + textWidth, textY + 11, hovered ? -1 : ACCENT);
        if (this.showHiddenBlocksDetails) {
            this.renderHiddenBlocksDetails(context, panelX, panelY, mouseX, mouseY);
        }
    }

    /**
     * Lists every deadly id after the third inside a box that overlaps the summary area, with a
     * header and one line per id.
     */
    private void renderHiddenBlocksDetails(class_332 context, int panelX, int panelY, int mouseX, int mouseY) {
        List<String> hiddenBlocks = this.hiddenBlocks();
        int boxX = panelX + 20;
        int boxY = panelY + 78;
        int boxWidth = 286;
        // 22 pixels of header plus 13 per line, capped at 132. Four hidden blocks give 74; nine
        // would give 139 and are capped, and a line that does not fit the box is not drawn.
        int boxHeight = Math.min(132, 22 + hiddenBlocks.size() * 13);

        context.method_25294(boxX, boxY, boxX + boxWidth, boxY + boxHeight, -871624426);
        context.method_49601(boxX, boxY, boxWidth, boxHeight, SECTION_BORDER);
        context.method_27535(this.field_22793, class_2561.method_43470("Hidden blocks"), boxX + 8, boxY + 6, TEXT);
        for (int i = 0; i < hiddenBlocks.size(); i++) {
            int lineY = boxY + 20 + i * 13;
            // Stops once a line would reach past the capped box, so a long list is cut off instead
            // of spilling outside it.
            if (lineY + 9 > boxY + boxHeight) {
                break;
            }
            context.method_27535(this.field_22793, class_2561.method_43470(hiddenBlocks.get(i)), boxX + 8, lineY, MUTED);
        }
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

    /**
     * An empty affected-players list means the rule applies to everyone; otherwise only the count
     * is shown.
     */
    private String playerRuleSummary() {
        if (this.state.affectedPlayers().isEmpty()) {
            return class_2561.method_43471("screen.deadly_block_roulette.player_rule_everyone").getString();
        }
        return class_2561.method_43469("screen.deadly_block_roulette.player_rule_listed", this.state.affectedPlayers().size()).getString();
    }

    private class_2561 deleteToggleText() {
        return this.state.deleteWorldOnDeath()
            ? class_2561.method_43471("screen.deadly_block_roulette.delete_on")
            : class_2561.method_43471("screen.deadly_block_roulette.delete_off");
    }

    private class_2561 managePlayersText() {
        return this.state.affectedPlayers().isEmpty()
            ? class_2561.method_43471("screen.deadly_block_roulette.manage_players_everyone")
            : class_2561.method_43469("screen.deadly_block_roulette.manage_players_count", this.state.affectedPlayers().size());
    }

    private class_2561 multiBlockModeText() {
        return this.multiBlockMode
            ? class_2561.method_43471("screen.deadly_block_roulette.multi_add_on")
            : class_2561.method_43471("screen.deadly_block_roulette.multi_add_off");
    }

    private String selectedBlockSummaryText() {
        return this.selectedBlockId == null
            ? class_2561.method_43471("screen.deadly_block_roulette.none").getString()
            : this.selectedBlockId;
    }

    /**
     * Shows up to three ids; for five ids it gives the first three followed by " +2 more",
     * matching hiddenDeadlyBlockCount and the link label.
     */
    private String revealedBlockSummary() {
        if (this.state.deadlyBlockIds().isEmpty()) {
            return class_2561.method_43471("screen.deadly_block_roulette.none").getString();
        }
        if (this.state.deadlyBlockIds().size() <= 3) {
            return String.join(", ", this.state.deadlyBlockIds());
        }
        return String.join(", ", this.state.deadlyBlockIds().subList(0, 3))
            + " +" + (this.state.deadlyBlockIds().size() - 3) + " more";
    }

    /**
     * Number of ids past the first three, never negative: 5 ids give 2, 2 ids give 0.
     */
    private int hiddenDeadlyBlockCount() {
        return Math.max(0, this.state.deadlyBlockIds().size() - 3);
    }

    /**
     * Returns a subList view over the payload's list starting at index 3, or an empty list when
     * nothing is cut off.
     */
    private List<String> hiddenBlocks() {
        if (this.state.deadlyBlockIds().size() <= 3) {
            return List.of();
        }
        return this.state.deadlyBlockIds().subList(3, this.state.deadlyBlockIds().size());
    }

    private String hiddenMoreLabel() {
        return "+" + this.hiddenDeadlyBlockCount() + " more";
    }

    private class_2561 viewAllBlocksText() {
        return class_2561.method_43469("screen.deadly_block_roulette.view_all", this.state.deadlyBlockIds().size());
    }

    /**
     * Refills the list from the search text; it does nothing before the list widget exists.
     */
    private void refreshBlockList(boolean chooseFirstResult) {
        if (this.blockListWidget == null) {
            return;
        }

        // Reads an empty query while the search field is not yet built, which shows every block.
        String query = this.searchField == null ? "" : this.searchField.method_1882();
        List<String> filteredBlocks = this.filterBlocks(query);
        this.blockListWidget.replaceWith(filteredBlocks);

        // Taking the first result only when asked keeps init from overriding the remembered
        // selection; an empty result list also leaves the selection unchanged.
        if (chooseFirstResult && !filteredBlocks.isEmpty()) {
            this.selectBlock(filteredBlocks.getFirst());
        } else {
            this.blockListWidget.setSelectedBlockId(this.selectedBlockId);
        }
    }

    /**
     * Splits the query into lowercase words, treating '_' and ':' as spaces, keeps ids where every
     * word matches, and orders them by total score, then shorter id, then alphabetically.
     */
    private List<String> filterBlocks(String query) {
        String normalizedQuery = query.toLowerCase(Locale.ROOT).trim();
        if (normalizedQuery.isEmpty()) {
            return AVAILABLE_BLOCK_IDS;
        }

        // "Stone_Bricks" becomes the tokens "stone" and "bricks", scored against each id
        // separately and summed.
        String[] tokens = normalizedQuery.replace('_', ' ').replace(':', ' ').split("\\s+");
        List<SearchResult> matches = new ArrayList<>();
        for (String blockId : AVAILABLE_BLOCK_IDS) {
            int score = this.scoreMatch(blockId, tokens);
            if (score < Integer.MAX_VALUE) {
                matches.add(new SearchResult(blockId, score));
            }
        }

        // When scores tie, the shorter id wins, so with equal scores minecraft:stone comes before
        // minecraft:stone_bricks.
        matches.sort(Comparator.comparingInt(SearchResult::score)
            .thenComparingInt(result -> result.blockId().length())
            .thenComparing(SearchResult::blockId));
        return matches.stream().map(SearchResult::blockId).toList();
    }

    /**
     * Sums the token scores for one id; a single token that fails makes the whole id fail, and the
     * sum stays small since each token scores only a few points beyond the id's length.
     */
    private int scoreMatch(String blockId, String[] tokens) {
        String candidate = blockId.toLowerCase(Locale.ROOT);
        String path = candidate.substring(candidate.indexOf(':') + 1);
        String searchable = candidate.replace('_', ' ').replace(':', ' ');
        String pathWords = path.replace('_', ' ');

        int total = 0;
        for (String token : tokens) {
            int tokenScore = this.scoreToken(candidate, path, searchable, pathWords, token);
            if (tokenScore == Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            }
            total += tokenScore;
        }
        return total;
    }

    // Lower scores rank higher; Integer.MAX_VALUE means the token does not match.
    private int scoreToken(String candidate, String path, String searchable, String pathWords, String token) {
        // Checks run from strictest to loosest and the first hit decides. Against
        // minecraft:stone_bricks the token "stone" gets 1 because pathWords "stone bricks" starts
        // with it, and "bricks" gets 4 because pathWords contains it, a total of 5.
        if (candidate.equals(token) || path.equals(token)) {
            return 0;
        }
        if (pathWords.startsWith(token)) {
            return 1;
        }
        if (path.startsWith(token)) {
            return 2;
        }
        if (candidate.startsWith(token)) {
            return 3;
        }
        if (pathWords.contains(token)) {
            return 4;
        }
        if (path.contains(token)) {
            return 5;
        }
        if (searchable.contains(token) || candidate.contains(token)) {
            return 6;
        }
        // Loose matches get a length penalty so that shorter ids rank above longer ones. "stb" is
        // a subsequence of "stone bricks", giving 8 + (12 - 3) = 17 for minecraft:stone_bricks.
        if (this.isSubsequence(token, pathWords) || this.isSubsequence(token, path)) {
            return 8 + Math.max(0, path.length() - token.length());
        }
        // The last fallback also looks at the namespace, with a higher base of 16 and a penalty
        // from the full id's length.
        if (this.isSubsequence(token, searchable) || this.isSubsequence(token, candidate)) {
            return 16 + Math.max(0, candidate.length() - token.length());
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Greedy left-to-right scan: each character of the candidate moves forward through token when
     * it matches the next token character. An empty token always counts as found.
     */
    private boolean isSubsequence(String token, String candidate) {
        int tokenIndex = 0;
        for (int i = 0; i < candidate.length() && tokenIndex < token.length(); i++) {
            if (candidate.charAt(i) == token.charAt(tokenIndex)) {
                tokenIndex++;
            }
        }
        return tokenIndex == token.length();
    }

    /**
     * Updates the screen's selection, the buttons that depend on it and the list highlight
     * together, so the three never disagree.
     */
    private void selectBlock(String blockId) {
        this.selectedBlockId = blockId;
        this.updateSelectionButtons();
        if (this.blockListWidget != null) {
            this.blockListWidget.setSelectedBlockId(blockId);
        }
    }

    /**
     * In single mode the add button follows the selection; in multi-block mode it shows the staged
     * count and is enabled only while something is staged.
     */
    private void updateSelectionButtons() {
        boolean hasSelection = this.selectedBlockId != null;
        if (this.useSelectedButton != null) {
            this.useSelectedButton.field_22763 = hasSelection;
        }
        if (this.addSelectedButton != null) {
            this.addSelectedButton.method_25355(this.multiBlockMode
                ? class_2561.method_43469("screen.deadly_block_roulette.add_checked", this.stagedBlockIds.size())
                : class_2561.method_43471("screen.deadly_block_roulette.add_selected"));
            this.addSelectedButton.field_22763 = this.multiBlockMode ? !this.stagedBlockIds.isEmpty() : hasSelection;
        }
    }

    /**
     * Switching mode either way drops any staged blocks.
     */
    private void toggleMultiBlockMode() {
        this.multiBlockMode = !this.multiBlockMode;
        this.stagedBlockIds.clear();
        // Entering multi-block mode seeds the staged set with the current selection, so with
        // minecraft:stone selected the add button at once reads one checked block.
        if (this.multiBlockMode && this.selectedBlockId != null) {
            this.stagedBlockIds.add(this.selectedBlockId);
        }
        if (this.blockListWidget != null) {
            this.blockListWidget.setSelectedBlockId(this.selectedBlockId);
        }
        if (this.multiBlockModeButton != null) {
            this.multiBlockModeButton.method_25355(this.multiBlockModeText());
        }
        this.updateSelectionButtons();
    }

    /**
     * Sends SetBlockRequestPayload with the selected id; with no selection nothing is sent.
     */
    private void setSelectedBlock() {
        if (this.selectedBlockId == null) {
            return;
        }

        ClientPlayNetworking.send(new DeadlyBlockRoulettePackets.SetBlockRequestPayload(this.selectedBlockId));
    }

    /**
     * In multi-block mode sends one AddBlockRequestPayload per staged id in staging order and
     * ignores the single selection; the staged set is left as it was after sending.
     */
    private void addSelectedBlock() {
        if (this.multiBlockMode) {
            if (this.stagedBlockIds.isEmpty()) {
                return;
            }
            for (String blockId : List.copyOf(this.stagedBlockIds)) {
                ClientPlayNetworking.send(new DeadlyBlockRoulettePackets.AddBlockRequestPayload(blockId));
            }
            return;
        }

        if (this.selectedBlockId == null) {
            return;
        }

        ClientPlayNetworking.send(new DeadlyBlockRoulettePackets.AddBlockRequestPayload(this.selectedBlockId));
    }

    /**
     * Escape first closes the hidden-blocks box and is consumed, so a second Escape is needed
     * before the parent handler sees it.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && this.showHiddenBlocksDetails) {
            this.showHiddenBlocksDetails = false;
            return true;
        }
        // Enter while the search field has focus adds blocks instead of reaching the parent
        // handler.
        if (this.searchField != null && this.searchField.method_25370() && (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)) {
            // With nothing selected, the highlighted or first visible entry is selected before
            // adding, so typing a query and pressing Enter adds the top match.
            if (this.selectedBlockId == null && this.blockListWidget != null) {
                BlockEntry firstEntry = this.blockListWidget.getSelectedOrFirst();
                if (firstEntry != null) {
                    this.selectBlock(firstEntry.blockId);
                }
            }
            this.addSelectedBlock();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * A left click inside the link bounds stored on the last drawn frame toggles the hidden-blocks
     * box and is consumed; other clicks go to the widgets.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0 && this.hiddenBlocksLinkWidth > 0) {
            double linkRight = this.hiddenBlocksLinkX + this.hiddenBlocksLinkWidth;
            double linkBottom = this.hiddenBlocksLinkY + this.hiddenBlocksLinkHeight;
            if (mouseX >= this.hiddenBlocksLinkX && mouseX <= linkRight && mouseY >= this.hiddenBlocksLinkY && mouseY <= linkBottom) {
                this.showHiddenBlocksDetails = !this.showHiddenBlocksDetails;
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * One candidate from filterBlocks with its summed score; a lower score ranks higher.
     */
    private record SearchResult(String blockId, int score) {
    }

    /**
     * List of block ids with its own copy of the selected id, which outlives refills in which that
     * id is filtered out and is highlighted again when it returns.
     */
    private class BlockListWidget extends class_4265<BlockEntry> {
        private String selectedBlockId;

        private BlockListWidget(class_310 client, int width, int height, int y, int itemHeight) {
            super(client, width, height, y, itemHeight);
        }

        /**
         * Reports 12 pixels less than field_22758.
         */
        @Override
        public int method_25322() {
            return this.field_22758 - 12;
        }

        @Override
        protected int method_25329() {
            return this.method_55442() - 6;
        }

        /**
         * Replaces every entry and reselects the remembered id if it is still present, calling
         * method_25328 on that entry as well; if the id is missing, nothing is highlighted.
         */
        private void replaceWith(List<String> blockIds) {
            this.method_25314(blockIds.stream().map(BlockEntry::new).toList());
            if (this.selectedBlockId != null) {
                for (BlockEntry entry : this.method_25396()) {
                    if (entry.blockId.equals(this.selectedBlockId)) {
                        this.method_25313(entry);
                        this.method_25328(entry);
                        break;
                    }
                }
            }
        }

        /**
         * Stores the id even when no entry matches, so that a later replaceWith can restore it;
         * null clears the highlight.
         */
        private void setSelectedBlockId(String blockId) {
            this.selectedBlockId = blockId;
            if (blockId == null) {
                this.method_25313(null);
                return;
            }

            for (BlockEntry entry : this.method_25396()) {
                if (entry.blockId.equals(blockId)) {
                    this.method_25313(entry);
                    break;
                }
            }
        }

        /**
         * Used by the Enter handler: the highlighted entry, else the first row, else null for an
         * empty list.
         */
        private BlockEntry getSelectedOrFirst() {
            BlockEntry selected = this.method_25334();
            if (selected != null) {
                return selected;
            }
            return this.method_25396().isEmpty() ? null : this.method_25396().getFirst();
        }

        /**
         * Returns the result of method_25336.
         */
        @Nullable
        @Override
        public class_364 method_25399() {
            return super.method_25336();
        }
    }

    /**
     * One row per block id; clicks and drawing read the outer screen's selection and staged set
     * directly.
     */
    private class BlockEntry extends class_4265.class_4266<BlockEntry> {
        private final String blockId;

        private BlockEntry(String blockId) {
            this.blockId = blockId;
        }

        /**
         * Left click selects this id; in multi-block mode it also flips whether the id is staged,
         * so clicking a staged row a second time unstages it while it stays selected.
         */
        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            if (button == 0) {
                DeadlyBlockRouletteScreen.this.selectBlock(this.blockId);
                if (DeadlyBlockRouletteScreen.this.multiBlockMode) {
                    if (!DeadlyBlockRouletteScreen.this.stagedBlockIds.add(this.blockId)) {
                        DeadlyBlockRouletteScreen.this.stagedBlockIds.remove(this.blockId);
                    }
                    DeadlyBlockRouletteScreen.this.updateSelectionButtons();
                }
                return true;
            }
            return false;
        }

        /**
         * Compares against the screen's selectedBlockId rather than the list's copy, so the
         * highlight matches the buttons.
         */
        @Override
        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            boolean selected = this.blockId.equals(DeadlyBlockRouletteScreen.this.selectedBlockId);
            boolean staged = DeadlyBlockRouletteScreen.this.stagedBlockIds.contains(this.blockId);
            if (selected) {
                context.method_25294(x, y, x + entryWidth, y + entryHeight, -1440460692);
                context.method_25294(x, y, x + entryWidth, y + 1, -8603393);
            } else if (hovered) {
                context.method_25294(x, y, x + entryWidth, y + entryHeight, 1429289797);
            }
            // Staged rows are marked with "* " and drawn in the brighter color even when they are
            // not selected.
            String label = staged ? "* " + this.blockId : this.blockId;
            context.method_25303(DeadlyBlockRouletteScreen.this.field_22793, label, x + 6, y + 5, selected || staged ? 16777215 : 14211288);
        }

        /**
         * Both lists are empty: a row has no child elements and no narration parts of its own, and
         * clicks are handled by method_25402 above.
         */
        @Override
        public List<? extends class_6379> method_37025() {
            return List.of();
        }

        @Override
        public List<? extends class_364> method_25396() {
            return List.of();
        }
    }
}
