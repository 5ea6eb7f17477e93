/*
 * Builds the main window, whose File menu has an Open item that asks the file chooser for a path
 * and, unless the path comes back empty, adds an analysisFrame for that spectrum to the desktop
 * pane.
 */
package gui;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The main window: a desktop that holds an analysisFrame for each spectrum opened.
 */
public class Alvara extends JFrame {

	private JDesktopPane desktop = new JDesktopPane();
	/**
	 * The chooser starts in the working directory and is kept, so every Open reuses the same
	 * chooser.
	 */
	private ProteasFileChooser fileChooser = new ProteasFileChooser(System.getProperty("user.dir"));

	public Alvara() {
		super("Alvara");
		JMenu fileM = new JMenu("File");
		JMenuItem openMI = new JMenuItem("Open");
		openMI.setToolTipText("Open a Mass Spectrum File");
		openMI.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String path = fileChooser.getFilePath(Alvara.this);
				// An empty path stands for no choice, so no frame is opened.
				if (!path.equals("")) {
					openSpectrum(path);
				}
			}
		});
		fileM.add(openMI);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileM);
		setJMenuBar(menuBar);
		add(desktop);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(1150, 900);
	}

	/** Adds an analysisFrame of the spectrum file to the desktop */
	public analysisFrame openSpectrum(String path) {
		analysisFrame frame = new analysisFrame(path);
		frame.setSize(1000, 750);
		desktop.add(frame);
		return frame;
	}

	public static void main(String[] args) {
		// The window is built and shown on the event dispatch thread, as Swing requires.
		EventQueue.invokeLater(() -> new Alvara().setVisible(true));
	}
}
