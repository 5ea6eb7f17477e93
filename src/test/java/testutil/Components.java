package testutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

/** Finds and works the parts of a Swing window as a user sees them, and writes spectrum files. */
public class Components {

    /**
     * Depth-first with the root first, so get(0) is the first match in layout order.
     */
    public static <T> List<T> find(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof Container) {
            for (Component c : ((Container) root).getComponents()) found.addAll(find(c, type));
        }
        return found;
    }

    /** The button with this text or tool tip. */
    public static AbstractButton button(Component root, String name) {
        // Matches text or tool tip and returns the first match in find order.
        for (AbstractButton b : find(root, AbstractButton.class)) {
            if (name.equals(b.getText()) || name.equals(b.getToolTipText())) return b;
        }
        throw new AssertionError("no button " + name);
    }

    /** The component laid out right after the label with this text. */
    public static Component besideLabel(Component root, String label) {
        for (JLabel l : find(root, JLabel.class)) {
            if (label.equals(l.getText())) {
                Container parent = l.getParent();
                // The loop stops before the last child, so a label with nothing after it is passed
                // over.
                for (int i = 0; i < parent.getComponentCount() - 1; i++) {
                    if (parent.getComponent(i) == l) return parent.getComponent(i + 1);
                }
            }
        }
        throw new AssertionError("no label " + label);
    }

    public static File write(File file, String content) throws IOException {
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file;
    }

    /** The menu item with this text, in any menu under this bar or menu; null if there is none. */
    public static JMenuItem menuItem(MenuElement menu, String text) {
        // Searches submenus depth-first. It returns null rather than failing, unlike button.
        for (MenuElement e : menu.getSubElements()) {
            if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) return (JMenuItem) e;
            JMenuItem inside = menuItem(e, text);
            if (inside != null) return inside;
        }
        return null;
    }

    /** Clicks the header of a table's column, as the user does to sort by it. */
    public static void clickHeader(JTable table, int column) {
        JTableHeader header = table.getTableHeader();
        // 5 px inside the column's header cell, so the click lands on that column.
        int x = header.getHeaderRect(column).x + 5;
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false));
    }

    /**
     * Runs what opens a modal dialog later on the event thread, waits five seconds at most for the
     * dialog, answers it on the event thread and waits for what opened it to end. Fails if no
     * dialog appears; a dialog the answer leaves open is closed.
     */
    public static void answerDialog(Runnable opens, Consumer<Dialog> answer) throws Exception {
        // A FutureTask keeps anything thrown by opens for get to rethrow.
        FutureTask<Void> opening = new FutureTask<Void>(opens, null);
        // invokeLater, because a modal dialog keeps opens running until it closes.
        SwingUtilities.invokeLater(opening);
        Dialog dialog = null;
        long end = System.currentTimeMillis() + 5000;
        while (dialog == null) {
            for (Window w : Window.getWindows()) {
                // Any showing dialog is taken, so only the one awaited may be open.
                if (w instanceof Dialog && w.isShowing()) dialog = (Dialog) w;
            }
            if (dialog == null && System.currentTimeMillis() > end) throw new AssertionError("no dialog appeared");
            Thread.sleep(50);
        }
        final Dialog shown = dialog;
        try {
            SwingUtilities.invokeAndWait(() -> answer.accept(shown));
            // opens ends only once the answer has closed its modal dialog.
            opening.get(5, TimeUnit.SECONDS);
        } catch (InvocationTargetException | ExecutionException e) {
            // An assertion failure inside answer or opens is rethrown unwrapped, so it reports as
            // a plain failure.
            if (e.getCause() instanceof Error) throw (Error) e.getCause();
            throw e;
        } finally {
            // Disposed even when the answer fails, so no modal dialog outlives the caller.
            SwingUtilities.invokeAndWait(shown::dispose);
        }
    }

    /** Answers a file chooser's dialog: types this file into it, then approves or cancels. */
    public static Consumer<Dialog> chooseFile(File file, boolean approve) {
        return dialog -> {
            JFileChooser chooser = find(dialog, JFileChooser.class).get(0);
            chooser.setSelectedFile(file);
            if (approve) chooser.approveSelection();
            else chooser.cancelSelection();
        };
    }
}
