/*
 * Callbacks for acting on selected items: share, rename, delete, select or clear all, and dismiss.
 */
package listener;

public interface IToolsControlListener {
    void shareItems();

    void renameItem();

    void deleteItem();

    void selectAll();

    void unSelectAll();

    void dismiss();
}
