/*
 * Shows a paged list of painting variants from PaintingVariantCatalog beside a to-scale preview of
 * the selected one, and passes the choice to ClientPaintingPlacement when Install is pressed. init
 * loads the variants, sizes the shared preview grid and picks a default selection, then
 * rebuildWidgets creates every button. Each selection click, page button or wheel scroll calls
 * rebuildWidgets again, so the "> " marker and the page buttons stay current. Geometry is never
 * stored: layout() recomputes it from the screen size and variant count on each use, so widgets
 * and drawn text agree after a resize.
 */
package com.lordazo.paintingplacement.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;

public final class PaintingSelectScreen extends Screen {
    /**
     * Rows are counted per page with MIN_ROW_HEIGHT, then stretched up to MAX_ROW_HEIGHT when a
     * page holds fewer items than fit.
     */
    private static final int MIN_ROW_HEIGHT = 22;
    private static final int MAX_ROW_HEIGHT = 30;
    /**
     * List buttons take this percentage of their column but never drop below MIN_LIST_WIDTH. The
     * preview column appears only when the usable width fits MIN_LIST_WIDTH, the column gap and
     * MIN_PREVIEW_WIDTH.
     */
    private static final int LIST_CONTENT_PERCENT = 86;
    private static final int MIN_LIST_WIDTH = 140;
    private static final int MIN_PREVIEW_WIDTH = 90;
    private static final int GAP = 12;
    /**
     * Lower bound for both preview grid dimensions; updatePreviewGridSize raises them to the
     * largest variant.
     */
    private static final int MIN_GRID_BLOCKS = 6;
    /**
     * Space kept above the preview grid for its heading and size line.
     */
    private static final int PREVIEW_LABEL_HEIGHT = 24;

    private final InteractionHand hand;
    private final List<Identifier> variants = new ArrayList<>();
    /**
     * Null means nothing can be installed, which disables Install. It survives a repeated init
     * because init only fills it while null.
     */
    private Identifier selected;
    /**
     * Zero-based page index, pulled back into range by clampPage whenever the page count shrinks.
     */
    private int page = 0;
    /**
     * One grid size for all variants, so every painting is drawn at the same block scale whichever
     * is selected.
     */
    private int previewGridWidthBlocks = MIN_GRID_BLOCKS;
    private int previewGridHeightBlocks = MIN_GRID_BLOCKS;

    public PaintingSelectScreen(InteractionHand hand) {
        super(Component.translatable("screen.painting_placement.title"));
        this.hand = hand;
    }

    @Override
    protected void init() {
        // Clearing before refilling keeps a repeated init from duplicating entries.
        this.variants.clear();
        this.variants.addAll(PaintingVariantCatalog.availableVariantIds());
        this.updatePreviewGridSize();
        if (this.selected == null && !this.variants.isEmpty()) {
            this.selected = this.variants.getFirst();
        }

        rebuildWidgets();
    }

    protected void rebuildWidgets() {
        // Removes the previous set of buttons so repeated rebuilds do not stack widgets.
        this.clearWidgets();

        final Layout layout = this.layout();
        // Clamping before computing start keeps the slice inside the list, for example when a
        // resize yields fewer pages.
        this.clampPage(layout.itemsPerPage());

        // With 5 items per page, page 2 covers indices 10 to 14, and end is cut to the list size
        // on the last page.
        final int start = this.page * layout.itemsPerPage();
        final int end = Math.min(start + layout.itemsPerPage(), this.variants.size());

        for (int i = start; i < end; i++) {
            final Identifier id = this.variants.get(i);
            final int y = layout.top() + (i - start) * layout.rowHeight();

            // A label such as "> name (2x1)", where the arrow marks the current selection.
            final Component label = Component.literal((id.equals(selected) ? "> " : "") + PaintingVariantCatalog.shortName(id) + sizeSuffix(id));
            // Rebuilding after the click moves the "> " marker to the new row.
            this.addRenderableWidget(Button.builder(label, button -> {
                this.selected = id;
                this.rebuildWidgets();
            }).bounds(layout.listLeft(), y, layout.listWidth(), 20).build());
        }

        final int smallGap = 4;
        // A 140-pixel list gives two buttons of (140 - 4) / 2 = 68, never narrower than 38.
        final int pageButtonWidth = Math.max(38, (layout.listWidth() - smallGap) / 2);

        final Button prev = Button.builder(Component.translatable("screen.painting_placement.previous"), button -> {
            this.page = Math.max(0, this.page - 1);
            this.rebuildWidgets();
        }).bounds(layout.listLeft(), layout.bottomY(), pageButtonWidth, 20).build();
        // The active flags repeat the callbacks' bounds, so Previous is disabled on the first page
        // and Next on the last.
        prev.active = this.page > 0;
        this.addRenderableWidget(prev);

        final Button next = Button.builder(Component.translatable("screen.painting_placement.next"), button -> {
            // The layout captured here belongs to the rebuild that made this button; each rebuild
            // captures a fresh one.
            if ((this.page + 1) * layout.itemsPerPage() < this.variants.size()) {
                this.page++;
            }
            this.rebuildWidgets();
        }).bounds(layout.listLeft() + pageButtonWidth + smallGap, layout.bottomY(), pageButtonWidth, 20).build();
        next.active = (this.page + 1) * layout.itemsPerPage() < this.variants.size();
        this.addRenderableWidget(next);

        final int actionMargin = 8;
        // At width 320 this is min(160, (320 - 24) / 2) = 148. Cancel sits at the left margin and
        // Install is right-aligned.
        final int actionButtonWidth = Math.max(40, Math.min(160, (this.width - actionMargin * 3) / 2));

        final Button install = Button.builder(Component.translatable("screen.painting_placement.install"), button -> {
            if (this.selected != null) {
                // Starts placement with the chosen variant and hand, then closes the screen.
                ClientPaintingPlacement.start(this.selected, this.hand);
                if (this.minecraft != null) {
                    this.minecraft.gui.setScreen(null);
                }
            }
        }).bounds(this.width - actionMargin - actionButtonWidth, layout.actionY(), actionButtonWidth, 20).build();
        install.active = this.selected != null;
        this.addRenderableWidget(install);

        this.addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), button -> {
            if (this.minecraft != null) {
                this.minecraft.gui.setScreen(null);
            }
        }).bounds(actionMargin, layout.actionY(), actionButtonWidth, 20).build());
    }

    /**
     * Gives " (2x1)" for a two-by-one painting, or an empty string when the catalog has no preview
     * info.
     */
    private static String sizeSuffix(final Identifier id) {
        final PaintingVariantCatalog.PreviewInfo info = PaintingVariantCatalog.previewInfo(id);
        if (info == null) {
            return "";
        }
        return " (" + info.widthBlocks() + "x" + info.heightBlocks() + ")";
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        final Layout layout = this.layout();
        final int listCenterX = layout.listLeft() + layout.listWidth() / 2;

        // With top 40 the title sits at y 14 and the page line at 28; the floor of 4 keeps the
        // title on screen when top is small.
        final int headingY = Math.max(4, layout.top() - 26);
        graphics.centeredText(this.font, this.title, listCenterX, headingY, 0xFFFFFFFF);

        if (this.variants.isEmpty()) {
            graphics.centeredText(this.font, Component.translatable("screen.painting_placement.no_variants"), listCenterX, layout.top() + 18, 0xFFFF5555);
        } else {
            this.clampPage(layout.itemsPerPage());
            // Ceiling division: 20 variants at 5 per page give 4 pages, and an empty list still
            // gives 1.
            final int totalPages = Math.max(1, (this.variants.size() + layout.itemsPerPage() - 1) / layout.itemsPerPage());
            graphics.centeredText(this.font, Component.translatable("screen.painting_placement.page", this.page + 1, totalPages), listCenterX, headingY + 14, 0xFFAAAAAA);
            this.renderPreview(graphics);
        }
    }

    private void renderPreview(GuiGraphicsExtractor graphics) {
        final Layout layout = this.layout();
        // Narrow screens lay out the list only, so there is nothing to draw here.
        if (!layout.showPreview()) {
            return;
        }

        if (this.selected == null) {
            return;
        }

        final PaintingVariantCatalog.PreviewInfo info = PaintingVariantCatalog.previewInfo(this.selected);
        if (info == null) {
            return;
        }

        // The floor of 1 keeps a zero texture size out of the blit arguments.
        final int texW = Math.max(1, info.textureWidth());
        final int texH = Math.max(1, info.textureHeight());

        final int gridAreaWidth = Math.max(1, layout.previewWidth() - 8);
        final int gridAreaHeight = Math.max(1, layout.actionY() - layout.top() - 6);
        // With previewWidth 146 and a 6x6 grid between y 40 and 212, blockPixels is min(138 / 6,
        // 166 / 6) = min(23, 27) = 23.
        final int blockPixels = Math.max(1, Math.min(gridAreaWidth / this.previewGridWidthBlocks, gridAreaHeight / this.previewGridHeightBlocks));
        final int gridWidth = this.previewGridWidthBlocks * blockPixels;
        final int gridHeight = this.previewGridHeightBlocks * blockPixels;
        final int gridX = layout.previewLeft() + (layout.previewWidth() - gridWidth) / 2;
        final int gridY = layout.top();

        final int previewCenterX = layout.previewLeft() + layout.previewWidth() / 2;
        final int previewHeadingY = Math.max(4, gridY - PREVIEW_LABEL_HEIGHT);
        graphics.centeredText(this.font, Component.translatable("screen.painting_placement.preview"), previewCenterX, previewHeadingY, 0xFFFFFFFF);
        graphics.centeredText(this.font, Component.translatable("screen.painting_placement.size", info.widthBlocks(), info.heightBlocks()), previewCenterX, previewHeadingY + 11, 0xFFBFBFBF);

        final int drawW = Math.max(1, info.widthBlocks() * blockPixels);
        final int drawH = Math.max(1, info.heightBlocks() * blockPixels);
        // Centres the painting on whole blocks. A 2x1 painting on a 6x6 grid starts (6 - 2) / 2 =
        // 2 blocks across and (6 - 1) / 2 = 2 blocks down.
        final int drawX = gridX + Math.max(0, (this.previewGridWidthBlocks - info.widthBlocks()) / 2) * blockPixels;
        final int drawY = gridY + Math.max(0, (this.previewGridHeightBlocks - info.heightBlocks()) / 2) * blockPixels;

        // Fills the grid background first, then draws lines only at interior block boundaries, so
        // the outline forms the outer edge.
        graphics.fill(gridX, gridY, gridX + gridWidth, gridY + gridHeight, 0xCC4B443A);
        for (int column = 1; column < this.previewGridWidthBlocks; column++) {
            final int x = gridX + column * blockPixels;
            graphics.fill(x, gridY, x + 1, gridY + gridHeight, 0x805F574C);
        }
        for (int row = 1; row < this.previewGridHeightBlocks; row++) {
            final int y = gridY + row * blockPixels;
            graphics.fill(gridX, y, gridX + gridWidth, y + 1, 0x805F574C);
        }
        graphics.outline(gridX - 1, gridY - 1, gridWidth + 2, gridHeight + 2, 0xFFD0C6B5);

        // A dark 2-pixel border and a light outline go down before the texture, so the painting is
        // drawn over them.
        graphics.fill(drawX - 2, drawY - 2, drawX + drawW + 2, drawY + drawH + 2, 0xD0000000);
        graphics.outline(drawX - 1, drawY - 1, drawW + 2, drawH + 2, 0xFFF2E3C4);
        // Samples the full texW by texH texture from its origin, scaled into drawW by drawH.
        graphics.blit(RenderPipelines.GUI_TEXTURED, info.texture(), drawX, drawY, 0.0F, 0.0F, drawW, drawH, texW, texH, texW, texH);
    }

    /**
     * Recomputed from the minimum on each init. Largest variants of 4x4 and 7x3 give a 7x6 grid,
     * and variants without preview info are skipped.
     */
    private void updatePreviewGridSize() {
        this.previewGridWidthBlocks = MIN_GRID_BLOCKS;
        this.previewGridHeightBlocks = MIN_GRID_BLOCKS;
        for (final Identifier id : this.variants) {
            final PaintingVariantCatalog.PreviewInfo info = PaintingVariantCatalog.previewInfo(id);
            if (info == null) {
                continue;
            }
            this.previewGridWidthBlocks = Math.max(this.previewGridWidthBlocks, info.widthBlocks());
            this.previewGridHeightBlocks = Math.max(this.previewGridHeightBlocks, info.heightBlocks());
        }
    }

    private void clampPage(final int itemsPerPage) {
        // layout() never returns fewer than 1 item per page, so the division is defined. An empty
        // list yields one page, pinning page at 0.
        final int totalPages = Math.max(1, (this.variants.size() + itemsPerPage - 1) / itemsPerPage);
        if (this.page >= totalPages) {
            this.page = totalPages - 1;
        }
    }

    @Override
    public boolean mouseScrolled(final double mouseX, final double mouseY, final double horizontalAmount, final double verticalAmount) {
        final Layout layout = this.layout();
        // A positive wheel amount goes back a page and a negative one goes forward. If the page
        // cannot move, the event goes to super.
        if (verticalAmount > 0 && this.page > 0) {
            this.page--;
            this.rebuildWidgets();
            return true;
        }
        if (verticalAmount < 0 && (this.page + 1) * layout.itemsPerPage() < this.variants.size()) {
            this.page++;
            this.rebuildWidgets();
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean isPauseScreen() {
        // Opening this screen does not pause the game.
        return false;
    }

    private Layout layout() {
        // Margin and gap grow with width / 40. At width 320 they are 8 and 12, leaving 304 usable,
        // enough for the preview (needs 242).
        final int outerMargin = Math.max(8, this.width / 40);
        final int columnGap = Math.max(GAP, this.width / 40);
        final int usableWidth = Math.max(1, this.width - outerMargin * 2);
        final boolean showPreview = usableWidth >= MIN_LIST_WIDTH + columnGap + MIN_PREVIEW_WIDTH;

        final int listColumnLeft;
        final int listWidth;
        final int previewLeft;
        final int previewWidth;
        if (showPreview) {
            final int columnsWidth = usableWidth - columnGap;
            final int listColumnWidth = columnsWidth / 2;
            // At width 320 the column is 146 and 86% of it is 125, raised to MIN_LIST_WIDTH 140,
            // then centred by 3 pixels.
            listWidth = Math.min(listColumnWidth, Math.max(MIN_LIST_WIDTH, listColumnWidth * LIST_CONTENT_PERCENT / 100));
            listColumnLeft = outerMargin + (listColumnWidth - listWidth) / 2;
            previewWidth = columnsWidth - listColumnWidth;
            previewLeft = outerMargin + listColumnWidth + columnGap;
        } else {
            listColumnLeft = outerMargin;
            listWidth = usableWidth;
            previewLeft = outerMargin;
            previewWidth = 0;
        }

        // top stays between 32 and 42; height 240 gives 40 and actionY 212.
        final int top = Math.min(42, Math.max(32, this.height / 6));
        final int actionY = Math.max(top + 50, this.height - 28);
        final int pageControlsMaxY = Math.max(top + MIN_ROW_HEIGHT + 6, actionY - 24);
        final int availableListHeight = Math.max(MIN_ROW_HEIGHT, pageControlsMaxY - top - 6);
        // With top 40 and actionY 212, page controls must end by 188, leaving 142 pixels, which is
        // 6 rows of 22.
        final int pageCapacity = Math.max(1, availableListHeight / MIN_ROW_HEIGHT);
        final int pageCount = Math.max(1, (this.variants.size() + pageCapacity - 1) / pageCapacity);
        // Spreads items evenly over the needed pages: 20 variants at capacity 6 need 4 pages of 5
        // instead of 6, 6, 6 and 2.
        final int itemsPerPage = this.variants.isEmpty() ? pageCapacity : Math.max(1, (this.variants.size() + pageCount - 1) / pageCount);
        // 142 / 5 = 28 pixels per row, held between 22 and 30.
        final int rowHeight = Math.max(MIN_ROW_HEIGHT, Math.min(MAX_ROW_HEIGHT, availableListHeight / Math.max(1, itemsPerPage)));
        // 40 + 5 * 28 + 6 = 186, the y of the page buttons just below the rows.
        final int bottomY = top + itemsPerPage * rowHeight + 6;

        return new Layout(
                listColumnLeft,
                listWidth,
                previewLeft,
                previewWidth,
                top,
                rowHeight,
                itemsPerPage,
                bottomY,
                actionY,
                showPreview
        );
    }

    /**
     * Pixel geometry for one screen size. listLeft is the x of the list buttons, which may be
     * inset from their column.
     */
    private record Layout(
            int listLeft,
            int listWidth,
            int previewLeft,
            int previewWidth,
            int top,
            int rowHeight,
            int itemsPerPage,
            int bottomY,
            int actionY,
            boolean showPreview
    ) {
    }
}
