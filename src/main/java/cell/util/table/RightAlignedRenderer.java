package cell.util.table;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for regular text string, right-aligned to the rendering area.
 */
public final class RightAlignedRenderer extends DefaultTableCellRenderer {
    /**
     * Constructs a {@code RightAlignedRenderer}, and alignes existing content
     * to the right.
     */
    public RightAlignedRenderer() {
        super();

        // Alignment is set once here; the base renderer does not reset it for each cell.
        this.setHorizontalAlignment(SwingConstants.RIGHT);

        return;
    }
}
