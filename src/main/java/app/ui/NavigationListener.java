package app.ui;

/**
 * Host that FragmentStack is built with. The stack only checks that one is present, so nothing
 * is declared.
 */
public interface NavigationListener {
}
