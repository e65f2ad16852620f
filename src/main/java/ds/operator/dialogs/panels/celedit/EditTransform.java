/*
 * Callback that rewrites a cell's text given its row and column.
 */
package ds.operator.dialogs.panels.celedit;

public interface EditTransform
{
    String transform(String s, int row, int column);
}
