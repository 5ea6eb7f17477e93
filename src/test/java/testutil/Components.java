package testutil;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/** Finds the parts of a Swing window as a user sees them, and writes spectrum files. */
public class Components {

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
}
