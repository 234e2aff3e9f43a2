/*
 * Callbacks that ask an implementer to close or open a navigation drawer.
 */
package listener;

public interface IActivityDrawerAndNavigationFragmentListener {
    void closeDrawer();

    void openDrawer();
}
