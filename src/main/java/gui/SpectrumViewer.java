package gui;

import data.Peak;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import util.FormatView;

/**
 * Plots peaks by mapping m/z (wx) and intensity (wy) onto the panel's pixel area. A left drag
 * zooms along m/z, a left double click restores the full view, a right press opens the style menu,
 * and printing renders one page.
 */
public class SpectrumViewer extends JPanel implements MouseMotionListener, MouseListener, Printable {

	//World (m/z and intensity) coordinates
	protected double wxMAXOriginal = 0.0;
	/**
	 * Set by findMinMaxX and read back by restoreView and setViewCentre as the unzoomed range.
	 */
	protected double wxMINOriginal = 0.0;

	protected double wxMIN = 0.0;
	protected double wxMAX = 3000.0;

	protected double wyMIN = 0.0;
	protected double wyMAX = 100.0;

	//Viewport (pixel) coordinates
	protected double vxMIN = 20.0;
	/**
	 * vxMAX and vyMAX are only recomputed from the panel size in a non-zooming paint, so
	 * conversions made before the first paint use 0 here.
	 */
	protected double vxMAX = 0.0; //Set Later
	protected double vyMIN = 40.0;
	protected double vyMAX = 0.0; //set later

	//zoom line positions
	protected double zoomLineX1 = 0.0;
	protected double zoomLineX2 = 0.0;
	protected double zoomLineY = 0.0;

	protected double mouseDragX = 0.0;
	protected double mouseDragY = 0.0;

	protected double mPresswxMIN = 0.0;

	//used in the processing of m/z value whilst zooming and moving
	public String mwDisplay = "";
	public String mwDisplay2 = "";

	public boolean refreshSpectra = false;

	public boolean setClip = false;

	protected float currentAlphaComp = 0.3f;

	JPopupMenu popup;
	JMenuItem menuItemIncreaseLine;
	JMenuItem menuItemDecreaseLine;
	JMenuItem menuItemIncreaseFont;
	JMenuItem menuItemDecreaseFont;

	//Java 2D Stuff...
	Line2D.Double line = new Line2D.Double();
	Line2D.Double zoomLine = new Line2D.Double();
	Line2D.Double zoomLineLeft = new Line2D.Double();
	Line2D.Double zoomLineRight = new Line2D.Double();

	//Peaks set by setPeaks and used to draw ms
	Peak[] peaks;
	protected double[] arrows;

	//set to true by setPeaks
	public boolean peaksSet = false;

	//set to true by setArrows
	public boolean arrowsset = false;

	//peaks at or below this normalised intensity are not drawn
	public double DEFAULT_MIN_INTENSITY = 1.0;

	protected Graphics g;
	protected Graphics2D g2;

	//Default colours
	public static Color DEFAULT_COLOR = Color.blue;
	public static Color A_FRAG_COLOR = Color.red;
	public static Color B_FRAG_COLOR = Color.red;
	public static Color C_FRAG_COLOR = Color.magenta;
	public static Color D_FRAG_COLOR = Color.darkGray;
	public static Color E_FRAG_COLOR = Color.orange;
	public static Color F_FRAG_COLOR = Color.magenta;
	public static Color G_FRAG_COLOR = Color.yellow;
	public static Color USER_FRAG_COLOR = Color.darkGray;


	//Constants to determine what type of Spectrum Viewer we want
	protected int spectrumType;
	protected boolean zooming;
	protected BufferedImage backgroundWhileZooming;
	protected BufferedImage background;
	protected BufferedImage originalBackground;
	protected boolean mouseMoving;

	//Constants shared with extended (comparison) spectrum viewer
	public static final int SPECTRUM_CONTINUUM = 0;
	public static final int SPECTRUM_CENTRED = 1;

	protected String title = null;

	protected double mouseMoveX = 0.0;
	protected double mouseMoveY = 0.0;

	private Font myfont;
	private int DEFAULT_FONTSIZE = 14;
	private int DEFAULT_LINEWIDTH = 1;

	/**
	 * SpectrumViewer frame constructor with title.
	 */
	public SpectrumViewer(int specType, String title){
		this(specType);
		this.title = title;
	}

	/**
	 * SpectrumViewer frame constructor (specType=SPECTRUM_CONTINUUM | SPECTRUM_CENTRED).
	 */
	public SpectrumViewer(int specType){
		// The style menu changes the per-instance font size and line width; the colours are static
		// and shared by every viewer.
		myfont = new Font("Arial", Font.PLAIN, DEFAULT_FONTSIZE);
		setBackground(Color.white);
		addMouseListener(this);
		addMouseMotionListener(this);
		spectrumType = specType;
		zooming = false;

		//set up popup menu
		popup = new JPopupMenu();
		menuItemIncreaseLine = new JMenuItem("Increase Line Width");
		menuItemDecreaseLine = new JMenuItem("Decrease Line Width");
		menuItemIncreaseFont = new JMenuItem("Increase Font Size");
		menuItemDecreaseFont = new JMenuItem("Decrease Font Size");

		//set up listener
		//increase font listener
		menuItemIncreaseFont.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				DEFAULT_FONTSIZE ++;
				myfont = new Font("Arial", Font.PLAIN, DEFAULT_FONTSIZE);
				repaint();
			}
		});
		popup.add(menuItemIncreaseFont);

		//decrease font listener
		menuItemDecreaseFont.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				DEFAULT_FONTSIZE--;
				myfont = new Font("Arial", Font.PLAIN, DEFAULT_FONTSIZE);
				repaint();
			}
		});
		popup.add(menuItemDecreaseFont);

		//increase line width listener
		menuItemIncreaseLine.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				DEFAULT_LINEWIDTH++;
				repaint();
			}
		});
		popup.add(menuItemIncreaseLine);

		//decrease line width listener
		menuItemDecreaseLine.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Line width stops at 0, which BasicStroke draws as the thinnest line the device
				// supports.
				if(DEFAULT_LINEWIDTH > 0) DEFAULT_LINEWIDTH--;
				repaint();
			}
		});
		popup.add(menuItemDecreaseLine);

		//add mouse listener so popup menu appears
		popup.addMouseListener(this);

		setVisible(true);
	}


	/**
	 * To set current paint method.
	 */
	public void setSpectrumType(int specType){
		spectrumType = specType;
		repaint();
	}

	/**
	 * in order to change the title of frame in caller class
	 */
	public void setTitle(String s){
		title = s;
		repaint();
	}

	/**
	 * to set colours.
	 */
	public void setColors(Color[] colorScheme){
		//index from 0 - 8
		int i = 0;
		// Needs at least 9 entries in this order: default, A to G, user; fewer throws
		// ArrayIndexOutOfBoundsException and extra entries are ignored. The fields are static, so
		// every viewer changes, and nothing is repainted here.
		DEFAULT_COLOR = colorScheme[i++];
            A_FRAG_COLOR = colorScheme[i++];
            B_FRAG_COLOR = colorScheme[i++];
            C_FRAG_COLOR = colorScheme[i++];
            D_FRAG_COLOR = colorScheme[i++];
            E_FRAG_COLOR = colorScheme[i++];
            F_FRAG_COLOR = colorScheme[i++];
            G_FRAG_COLOR = colorScheme[i++];
		USER_FRAG_COLOR = colorScheme[i++];
	}

	/**
	 * Printable method
	 */

	public int print(Graphics g, PageFormat pf, int page)
	throws PrinterException
	{
		// Only page 0 exists. It paints at panel size, offset to the imageable origin with no
		// scaling.
		if(page >= 1) return Printable.NO_SUCH_PAGE;

		g.translate((int)pf.getImageableX(), (int)pf.getImageableY());
		paintComponent(g);
		return Printable.PAGE_EXISTS;

	}


	/*----------------------------------------------------
     *			        					PAINTING STUFF
     *----------------------------------------------------*/
	/**
	 * Overridden paintComponent method.
	 */
	public void paintComponent(Graphics g){
		super.paintComponent(g);

		// A copy is used so the clip, stroke and composite set below do not leak into Swing's
		// Graphics.
		Graphics2D g2 = (Graphics2D)g.create();

		// mouseMoving is one-shot: mouseMoved sets it and this paint consumes it, so the next
		// paint without a move clears the readout.
		if(mouseMoving){
			g2.setColor(Color.black);
			g2.drawString(mwDisplay2, (int)vxMAX-50, 15);
			mouseMoving = false;
		} else {
			g2.clearRect((int)vxMAX-50, 15, 80, 15);
		}

		//draws the axes, calculating the 'nice' in between values for the m/ data
		if(!zooming){
			// With vxMIN 20 and vyMIN 40, an 800x600 panel gives vxMAX 760 and vyMAX 580.
			vxMAX = this.getWidth() - vxMIN - 20;
			vyMAX = this.getHeight() - vyMIN/2;
			drawAxes(g2);
			if(peaksSet){
				drawMS(g2);
			}
			if(arrowsset){
				drawArrows(g2);
			}
		}

		else{
			// While zooming, only the 10-pixel strip captured on press is redrawn at the clip
			// origin. This relies on mouseDragged repainting just that strip.
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
			g2.drawImage(backgroundWhileZooming, g2.getClipBounds().x, g2.getClipBounds().y, null);
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
			g2.setColor(Color.gray);
			//draw the zoom line
			zoomLine.setLine(zoomLineX1, zoomLineY, zoomLineX2, zoomLineY);
			zoomLineLeft.setLine(zoomLineX1, zoomLineY-5, zoomLineX1, zoomLineY+5);
			zoomLineRight.setLine(zoomLineX2, zoomLineY-5, zoomLineX2, zoomLineY+5);
			g2.draw(zoomLine);
			g2.draw(zoomLineLeft);
			g2.draw(zoomLineRight);

			//draw the difference m/z value
			if (!mwDisplay.equals("NoShow")){
				g2.setColor(Color.black);
				g2.drawString(mwDisplay, (int)zoomLineX2+10, (int)zoomLineY+5);
			}

		}
		g2.dispose();
	}


	//Draws the main axes and writes the 'nice' numbers on the x-Axis
	protected void drawAxes(Graphics2D g2){

		//paint the title
		if(title != null){
			g2.setColor(Color.black);
			Font f = g2.getFont();
			g2.setFont(new Font(f.getFontName(),
					f.getStyle() | Font.BOLD, f.getSize()));
			g2.drawString(title, 10, 15);
			g2.setFont(f);
		}

		//x - Axis
		g2.setColor(Color.gray);
		line.setLine(vxMIN, vyMAX, vxMAX, vyMAX);
		g2.setStroke(new BasicStroke(this.DEFAULT_LINEWIDTH));

		g2.draw(line);
		g2.setFont(myfont);
		g2.drawString("m/z", (int)(line.x2+5), (int)(line.y1+5));

		//Draw x Axes Values

		g2.setColor(Color.black);
		// The widest label is taken to be wxMAX with 2 decimals; ticks are spaced at twice that
		// width.
		Rectangle2D mwStrBounds = g2.getFont().getStringBounds(FormatView.forDoub(wxMAX, 2), g2.getFontRenderContext());

		//write m/z Min First
		g2.drawString(FormatView.forDoub(wxMIN, 2), (float)vxMIN -10, (float)(vyMAX+15));

		double l = mass2pixel(wxMAX) - mass2pixel(wxMIN);

		double m = wxMIN;

		double mwWidth = mwStrBounds.getWidth();
		Line2D.Double mline = new Line2D.Double();
		// Tick count is floor(axis pixels / (2 * label width)). For example, 740 px with 50 px
		// labels gives 7 ticks 100 px apart; their values are not rounded.
		for(int i=0; i<(int)(l/(mwWidth*2)); i++){
			//now cycle through the 'nice' numbers
			m = pixel2mass(mass2pixel(m) + (mwWidth*2.0));
			double mp = mass2pixel(m);
			mline.setLine(mp, vyMAX, mp, vyMAX+3);
			g2.draw(mline);
			g2.drawString(FormatView.forDoub(m, 0), (float)(mp-10.0), (float)(vyMAX+15));
		}


		//y-Axis
		g2.drawString(FormatView.forDoub(wyMAX,2), (float)(vxMIN-15.0), (float)(vyMIN-5));
		line.setLine(vxMIN, vyMIN, vxMIN, vyMAX);
		g2.setColor(Color.gray);
		g2.draw(line);
		g2.drawString("%", (int)(line.x1-14.0), (int)(line.y2-((line.y2-line.y1)/2.0)));

		// Everything drawn after this (peaks, arrow bands) is clipped to the plot rectangle, so
		// drawAxes must run first.
		g2.setClip((int)vxMIN, (int)vyMIN, (int)(vxMAX-vxMIN), (int)(vyMAX-vyMIN));
	}


	/**protected mass-pixel conversion for these MAX's and MIN's
	 */
	protected double mass2pixel(double wx, double wxMax, double wxMin){
		// Linear map. With range 0..3000 and pixels 20..760, mass 1500 gives 20 + 1500*740/3000 =
		// 390. Equal wxMax and wxMin divide by zero and give Infinity or NaN, not an exception.
		double vx = (wx - wxMin)*((vxMAX - vxMIN) / (wxMax-wxMin)) + vxMIN;
		return vx;
	}

	/**
	 * protected mass-pixel conversion for this.wxMIN and .wxMAX
	 */
	protected double mass2pixel(double wx){
		double vx = (wx - this.wxMIN)*((vxMAX - vxMIN)/(this.wxMAX-this.wxMIN)) + vxMIN;
		return vx;
	}


	/**
	 * protected pixel-mass conversion for this.wxMAX and this.wxMIN
	 */
	protected double pixel2mass(double vx){
		double wx = (vx - vxMIN)*(this.wxMAX-this.wxMIN)/(vxMAX - vxMIN) + this.wxMIN;
		return wx;
	}


	/**
	 * protected intensity-pixel conversion
	 */
	protected double intensity2pixel(double wy){
		// Returns the distance below vyMIN, so callers flip it with vyMAX - y + vyMIN. With wyMAX
		// 100 and pixels 40..580, intensity 25 gives y 175, drawn at 445.
		double vy = (wy - wyMIN) * ((vyMAX - vyMIN)/(wyMAX - wyMIN)) + vyMIN;
		return vy;
	}


	/**
	 * Requires setPeaks first. Peaks at or below DEFAULT_MIN_INTENSITY, or not visible, are
	 * skipped.
	 */
	public void drawMS(Graphics2D g2){

		int MAX = peaks.length;
		double prevX = -1.0;
		double prevY = -1.0;

		for(int i = 0; i < MAX; i++){

			if(peaks[i].getVisible() && peaks[i].getNormalised() > DEFAULT_MIN_INTENSITY){

				double x =  mass2pixel(peaks[i].getMass());
				double y = intensity2pixel(peaks[i].getNormalised());

				peaks[i].getAnnotated();

				//set the colour
				g2.setColor(peaks[i].getColour());

				// Centred spectra draw a stick from the axis to each peak top.
				if(this.spectrumType == SPECTRUM_CENTRED){//Lines From m/z Axis
					line.setLine(x, vyMAX, x, vyMAX-y+vyMIN);
				} else {
					// Continuum mode joins each drawn peak to the previous one, so peaks must be
					// in mass order. Skipped peaks are bridged over, and the first drawn peak
					// rises from the axis.
					if(prevX != -1.0 && prevY != -1.0){
						line.setLine(prevX, prevY, x, vyMAX-y+vyMIN);
					} else {
						line.setLine(x, vyMAX, x, vyMAX-y+vyMIN);
					}
					//set the previous points for the beginning AND end of each line
					prevX = x;
					prevY = (vyMAX-y+vyMIN);
				}


				//draw Line
				g2.setStroke(new BasicStroke(this.DEFAULT_LINEWIDTH));
				g2.draw(line);


				//draw description (if there is one eg for an
				//annotated peak)
				if(peaks[i].getmyDescription() != null){
					g2.setFont(this.myfont);
					g2.drawString(peaks[i].getmyDescription(), (float)(x+2.0), (float)(vyMAX-y+vyMIN+15));
				}

				//see if an Arrow should be drawn
				if(peaks[i].getDrawArrow()){
					// Peak arrows sit below the axis, outside the plot clip from drawAxes, so the
					// clip is opened to the whole panel and then restored.
					Shape plotClip = g2.getClip();
					g2.setClip(0, 0, this.getWidth(), this.getHeight());
					g2.setColor(Color.black);

					//draw arrow
					Line2D.Double hline1 = new Line2D.Double();
					Line2D.Double hline2 = new Line2D.Double();
					Line2D.Double hline3 = new Line2D.Double();


					hline1.setLine(x, vyMAX+3, x, vyMAX+20);

					//arrow on top
					hline2.setLine(x, vyMAX+3, x-3, vyMAX+6);
					hline3.setLine(x, vyMAX+3, x+3, vyMAX+6);
					g2.draw(hline1);
					g2.draw(hline2);
					g2.draw(hline3);
					g2.setClip(plotClip);
				}

			}
		}
	}


	//draw the arrows on the spectrum viewer
	//a = m/z position of arrow
	public void drawArrows(Graphics2D g2){
		// The translucent composite is never reset, so this must stay the last drawing before g2
		// is disposed.
		g2.setColor(Color.gray);
		AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, this.currentAlphaComp);
		g2.setComposite(ac);

		for(int i=0; i<arrows.length; i++){
			//draw arrow
			double x = mass2pixel(arrows[i]);

			Rectangle2D.Double rec = new Rectangle2D.Double(x-1.0, 20.0, 3.0, vyMAX);
			g2.draw(rec);
			g2.fill(rec);
		}
	}


	/**
	 * Stores the array as given; restoreView turns the bands off again.
	 */
	public void setArrows(double[] masses){
		this.arrows = masses;
		this.arrowsset = true;
	}


	/*----------------------------------------------------
     *			        										SETTERS
     *----------------------------------------------------*/
	/**
	 * Sets the peaks and calls findMinMaxX to set the
	 * mass range to the peaks displayed.
	 */
	public void setPeaks(Peak[] peaks){
		// findMinMaxX reads the first and last peak, so the array must be non-empty and sorted by
		// mass. Nothing is repainted here.
		this.peaks = peaks;
		this.peaksSet = true;
		findMinMaxX();
	}


	/**
	 * Sets the threshold of minimum peak intensity to show.
	 */
	public void setMinIntensity(double intensityThreshold){
		this.DEFAULT_MIN_INTENSITY = intensityThreshold;
	}


	/*----------------------------------------------------
     *			        										MN/MX
     *----------------------------------------------------*/
	/**
	 * This will find the max and min of the x (mass)
	 * This is used to give the initial presentation of the
	 * data
	 */


	public void findMinMaxX(){
		//Take the first and last peaks to get min_max
		double minmass = peaks[0].getMass() - 100.0;
		// Each end is padded by 150. Peaks 400..2000 give 250..2150; a first peak of 120 gives a
		// lower bound of 0.
		double maxmass = peaks[peaks.length-1].getMass() + 100.0;

		if((minmass-50.0) < 0.0){
			this.wxMINOriginal = 0.0;
		} else {
			this.wxMINOriginal = minmass - 50.0;
		}
		wxMIN = wxMINOriginal;

		this.wxMAXOriginal = maxmass + 50.0;
		this.wxMAX = wxMAXOriginal;
	}


	/**
	 * Zooms into the m/z range between the start of the
	 * zoom line and windowX.
	 */
	public void zoomIn(double windowX){

		//convert pixel x(s) to wx(s), both in the range shown before the zoom
		double wx1 = pixel2mass(zoomLineX1);
		double wx2 = pixel2mass(windowX);
		// Both pixels are converted while the old range is still in place; min and max allow a
		// right-to-left drag.
		this.wxMIN = Math.min(wx1, wx2);
		this.wxMAX = Math.max(wx1, wx2);

		//so wyMAX always the Max of the peaks in the viewport
		if(peaksSet){
			// Runs after the new range is set, because it filters peaks by wxMIN and wxMAX.
			set_wyMAX();
		}

		//No Longer Zooming
		zoomLineX1 = 0.0;
		zoomLineX2 = 0.0;
		zoomLineY = 0.0;
		zooming = false;
		backgroundWhileZooming = null;
		background = null;

		repaint();
	}


	public void restoreView(){
		this.wxMIN = wxMINOriginal;
		this.wxMAX = wxMAXOriginal;
		// 100 is the full normalised scale; wyMIN is left unchanged.
		this.wyMAX = 100.0;
		this.arrowsset = false;

		repaint();
	}


	/*----------------------------------------------------
     *			        										LISTENERS
     *----------------------------------------------------*/
	public void mouseClicked(MouseEvent mouseEvent){
		switch(mouseEvent.getClickCount()){
		case 2:
			if(mouseEvent.getButton() == MouseEvent.BUTTON1){
				//Left click to complete double click
				restoreView();
			}
			break;
		}
	}

	public void mouseDragged(MouseEvent mouseEvent){
		// Exact mask match, so a drag with Shift or Ctrl held, or with another button, does
		// nothing.
		switch(mouseEvent.getModifiers()){
		case InputEvent.BUTTON1_MASK: //Left Mouse Button
			mouseDragX = mouseEvent.getX();
			mouseDragY = mouseEvent.getY();
			double cwx = pixel2mass(mouseDragX);
			// The zoom end only follows the pointer while it is inside the current m/z range.
			if(cwx >= wxMIN && cwx <= wxMAX){
				//cap the zoom line x2 to the viewer frame edges
				this.zoomLineX2 = mouseDragX;
				this.mwDisplay = FormatView.forDoub(pixel2mass(zoomLineX2) - pixel2mass(zoomLineX1), 2);
			}

			//into zoom mode
			zooming = true;
			// Only the 10-pixel band around the zoom line is repainted, matching the strip cut in
			// mousePressed.
			repaint(0, (int)zoomLineY-5, this.getWidth(), 10);
			break;
		}
	}

	public void mouseEntered(MouseEvent mouseEvent){
	}


	public void mouseExited(MouseEvent mouseEvent){
		mouseMoving = false;
		this.repaint((int)vxMAX-50, 0, 80, 15);
	}


	public void mouseMoved(MouseEvent mouseEvent){
		mouseMoveX = mouseEvent.getX();
		mouseMoveY = mouseEvent.getY();
		// The readout shows the mass under the pointer, and only inside the current range.
		double m = this.pixel2mass(mouseEvent.getX());
		//make sure whatever is displayed under the mouse can only be displayed in the pane
		mouseMoving = !(m < wxMIN || m > wxMAX);
		this.mwDisplay2 = FormatView.forDoub(this.pixel2mass(mouseEvent.getX()), 2);
		this.repaint((int)vxMAX-50, 0, 80, 15);
	}


	public void mousePressed(MouseEvent mouseEvent){
		switch(mouseEvent.getButton()){
		case MouseEvent.BUTTON1: //Left Button for Zooming & if 2 clicks, restore
			zoomLineX1 = mouseEvent.getX();
			zoomLineY = mouseEvent.getY() - 20; //20 pixels above the mouse pointer.
			mPresswxMIN = zoomLineX1;

			//get a buffered image of the frame before the zoom (including the axes)
			//for double buffering.
			background = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_RGB);
			// Snapshots the full unzoomed panel before any drag, since paintComponent later draws
			// only the strip.
			Graphics zg = background.getGraphics();
			paint(zg);
			zg.dispose();

			//double buffering draw in the subImage
			//deal with clipping
			if((zoomLineY-5) < 0){
				// Near the top edge the strip is taken from y 0, which matches repaint clamping a
				// negative y to the panel.
				backgroundWhileZooming = background.getSubimage(0, 0, this.getWidth(), 10);
			} else {
				backgroundWhileZooming = background.getSubimage(0, (int)zoomLineY-5, this.getWidth(), 10);
			}
			break;

		case MouseEvent.BUTTON3:
			popup.show(this, mouseEvent.getX(), mouseEvent.getY());
			break;
		}
	}


	public void mouseReleased(MouseEvent mouseEvent){
		switch(mouseEvent.getModifiers()){
		case InputEvent.BUTTON1_MASK: //Mouse button 1
			// zooming is only true after a drag, so a plain click does not change the range.
			if(zooming){
				zoomIn(zoomLineX2);
			}
			break;
		}
	}


	public void setmzRange(double low,double high){
		this.wxMIN=low;
		this.wxMAX=high;
		// Requires setPeaks first, and does not repaint.
		set_wyMAX();
	}

	/**
	 * deals with the updating of the intensity (wyMax)
	 * range, based on the peaks in the current mass range.
	 */
	protected void set_wyMAX(){
		double maxInten = 0.0;
		//get the max intensity between wxMIN and wxMAX
		double tempmass = 0.0;
		double tempint = 0.0;

		int MAX = peaks.length;

		for(int i= 0; i < MAX; i++){
			tempmass = peaks[i].getMass();
			// Inclusive range and raw normalised values, ignoring visibility and the threshold. If
			// no peak exceeds 0, wyMAX falls back to 100.
			if ((tempmass >= wxMIN) && (tempmass <= wxMAX)){
				tempint = peaks[i].getNormalised();
				if ( tempint > maxInten){
					maxInten = tempint;
				}
			}
		}
		//find the max intensity in the visible view of the MS data
		wyMAX = (maxInten > 0.0) ? maxInten : 100.0;
	}


	/**
	 * To launch the JFileChooser to save an image of this frame.
	 */
	public void captureJPanel(){
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new PngFileFilter());
		fileChooser.setAcceptAllFileFilterUsed(false);

		int ret = fileChooser.showSaveDialog(this);

		if (ret != JFileChooser.APPROVE_OPTION){
			return;
		}
		String filepath = fileChooser.getSelectedFile().getPath();
		// The filter only shows .png files, so the extension is appended when missing.
		if(!filepath.endsWith(".png")) filepath = filepath + ".png";

		// create an image
		int w = getWidth();
		int h = getHeight();

		try {
			// Paints at the current panel size; write errors are shown in a dialog.
			BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			Graphics2D g2 = image.createGraphics();
			paint(g2);
			g2.dispose();
			ImageIO.write(image,"png", new File(filepath));
		}
		catch(IOException e) {
			JOptionPane.showMessageDialog(this, e);
		}
	}


	/**
	 * Sets the current view on the mass spectrum around
	 * the selected peak(s).
	 */
	public void setViewCentre(Vector selectedPeaks){

		// Empty selection only repaints.
		if(selectedPeaks.size() == 0){
			repaint();
			return;
		}

		// Nothing changes unless both bounds differ from the original, that is, while zoomed.
		if( (this.wxMIN == this.wxMINOriginal) || (this.wxMAX == this.wxMAXOriginal) ) return;

		//avail. m/z range to left and right of viewer frame
		double l = this.wxMAX - this.wxMIN;

		//only one to deal with
		if(selectedPeaks.size() == 1){
			Peak p = (Peak)selectedPeaks.get(0);
			double m = p.getMass();

			// Keeps the current width centred on the peak. For example, 500..700 with a peak at
			// 1000 becomes 900..1100.
			this.wxMIN = m - (l/2);
			this.wxMAX = m + (l/2);
			//so that the alignment of the new view centre is central on the current view

			set_wyMAX(); //Important

		} else {
			//view the range from the lowest to the highest selected mass
			Object[] oPeaks = selectedPeaks.toArray();

			// Every element must be a Peak; this also changes each peak's comparison method for
			// later sorts.
			for(int i = 0; i < oPeaks.length; i++){
				((Peak)oPeaks[i]).setComparisonMethod(Peak.COMPARE_MASS);
			}

			Arrays.sort(oPeaks);

			double m1 = ((Peak)oPeaks[0]).getMass();
			double m2 = ((Peak)oPeaks[oPeaks.length-1]).getMass();

			// The view spans exactly from the lowest to the highest selected mass, with no
			// padding.
			this.wxMIN = m1;
			this.wxMAX = m2;

			set_wyMAX(); //Important
		}
		repaint();
	}
}
