package data;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import util.PPM;

/**
 * This class represents a peak in a spectrum experiment.
 */

public class Peak implements Comparable {
    // Variables

    private double intensity;
    private double mass;
    private double normalised;
    private MultipleDescription description = new MultipleDescription();
    private String mydescription = "";

    private boolean drawArrow;
    private boolean visible;
    private java.awt.Color colour;

    private double theoreticalMass;
    private double theoreticalMassPPMErr;

    public final static int COMPARE_MASS = 0;
    public final static int COMPARE_PPMERR = 1;
    public final static int COMPARE_INTENSITY = 2;
    public final static int COMPARE_NORM_INTENSITY = 3;

    /**
     * Each peak keeps its own sort key, and compareTo uses the receiving peak's key. All peaks in
     * one sort should therefore share the same method.
     */
    private int comparisonMethod = COMPARE_MASS;

    private boolean dodrawdesc;

    /**
     * Key is the row number, Value is a multipleDescs
     */
    private Map map = new HashMap();
    /**
     * colour can change, but removing all descriptions resets it to this value.
     */
    public final Color defaultColor;

    /**
     * Constructor
     *
     * @param mass       the mass value of the peak
     * @param intensity  the intensity value of the peak
     * @param normalised the normalised intensity value of the peak
     * @param defaultColor the default colour of the peak
     */


    public Peak(double mass, double intensity, double normalised, Color defaultColor) {
        this.intensity = intensity;
        this.mass = mass;
        this.normalised = normalised;
        this.visible = true;
        // -1 marks the theoretical mass as unset; the ppm error stays 0 until setTheoreticalMass
        // is called.
        this.theoreticalMass = -1;
        this.defaultColor = defaultColor;
        colour = defaultColor;
    }

    /**
     * @param b flag to specify whether the peak is highlighted or not.
     */
    public void setHighlighted(boolean b, String desc) {
        description.setHighlighted(b, desc);
    }

    public boolean getHighlighted() {
        return description.getHighlighted();
    }

    /**
     * Sets whether an arrow should be drawn next to the peak.
     *
     * @param drawArrow a flag to specify whether an arrow should be drawn.
     */
    public void setDrawArrow(boolean drawArrow) {
        this.drawArrow = drawArrow;
    }

    /**
     * @return a flag to specify whether an arrow should be drawn next to the peak.
     */
    public boolean getDrawArrow() {
        return this.drawArrow;
    }

    public void setColour(Color c) {
        colour = c;
    }

    public Color getColour() {
        return colour;
    }

    /**
     * @return the mass value of the peak
     */

    public double getMass() {
        return this.mass;
    }

    /**
     * @return the intensity value of the peak
     */

    public double getIntensity() {
        return this.intensity;
    }

    /**
     * @return the description of the peak
     */

    public String getDescription() {
        return this.description.toString();
    }

    /**
     * @return the normalised intensity value of the peak
     */

    public double getNormalised() {
        return this.normalised;
    }

    /**
     * @param newdescription the new annotation
     *                       action 0 removes the entry at row, 1 and 3 set it, 2 blanks a matching
     *                       one, 4 adds it only if not already present
     */
    public void setmyDesc(String newdescription, int row, int action) {
        // Keys of map are row numbers. After any action, mydescription is rebuilt from the entries
        // marked for display. Action values other than 0 to 4 only cause that rebuild.
        boolean toDisplay = false;
        if (action == 0) {
            System.out.println("[peak] will attempt to remove description");
            Map tempMap = new HashMap();
            Iterator iter = map.keySet().iterator();
            while (iter.hasNext()) {
                Object key = iter.next();
                multipleDescs value = (multipleDescs) map.get(key);

                // Keys are stored as Integer but read back through toString because the map is
                // untyped.
                int keyint = Integer.parseInt(key.toString());

                System.out.println("[peak-before]\t" + key + " " + value.getdescription() + " " + value.getdisplay());
                if (keyint < row) {
                    tempMap.put(new Integer(keyint), value);
                }
                // Rows after the removed one shift down by one, keeping the keys in line with the
                // table rows. For example, keys 0, 1 and 2 with row 1 removed become 0 and 1,
                // where the new 1 is the old 2.
                if (keyint > row) {
                    tempMap.put(new Integer(keyint - 1), value);
                }
            }
            map = tempMap;

            Iterator iter2 = map.keySet().iterator();
            while (iter2.hasNext()) {
                Object key = iter2.next();
                multipleDescs value = (multipleDescs) map.get(key);
                System.out.println("[peak-after]\t" + key + " " + value.getdescription() + " " + value.getdisplay());
            }
        }
        if (action == 1) {
            toDisplay = true;
            map.put(new Integer(row), new multipleDescs(newdescription, toDisplay));
        }
        // Every entry whose text matches is blanked and hidden, and the peak turns blue. If
        // nothing matched, a hidden blank entry is written at row instead.
        if (action == 2) {
            toDisplay = true;
            Iterator iter = map.keySet().iterator();
            mydescription = "";
            while (iter.hasNext()) {
                Object key = iter.next();
                multipleDescs md = ((multipleDescs) map.get(key));
                String desc = md.getdescription();
                if (desc.equals(newdescription)) {
                    toDisplay = false;
                    map.put(key, new multipleDescs("", toDisplay));
                    colour = Color.blue;
                }
            }
            if (toDisplay) {
                map.put(new Integer(row), new multipleDescs("", false));
                colour = Color.blue;
            }
        }
        if (action == 3) {
            toDisplay = true;
            map.put(new Integer(row), new multipleDescs(newdescription, toDisplay));
        }
        // Adds the entry only when no existing entry has the same text, wherever it is. Actions 1
        // and 3 overwrite row unconditionally.
        if (action == 4) {
            toDisplay = true;
            Iterator iter = map.keySet().iterator();
            mydescription = "";
            while (iter.hasNext()) {
                Object key = iter.next();
                multipleDescs md = ((multipleDescs) map.get(key));
                String desc = md.getdescription();
                if (desc.equals(newdescription)) {
                    toDisplay = false;
                }
            }
            if (toDisplay) {
                map.put(new Integer(row), new multipleDescs(newdescription, toDisplay));
            }
        }
        // Displayed entries are joined in the map's iteration order, which HashMap does not
        // define. Each entry is followed by a space.
        Iterator iter = map.keySet().iterator();
        mydescription = "";
        if (iter.hasNext()) {
            while (iter.hasNext()) {
                Object key = iter.next();
                multipleDescs md = ((multipleDescs) map.get(key));

                if (md.getdisplay()) {
                    mydescription = mydescription + md.getdescription() + " ";
                }
            }
        } else {
            // An empty map also turns the peak blue.
            mydescription = "";
            colour = Color.blue;
        }

    }

    public void clearmydesc() {
        this.mydescription = "";
    }

    public void clearMap() {
        map.clear();
    }

    public void printMap() {
        System.out.println("[Peak map] " + map.toString());
    }

    public boolean getdodrawdesc() {
        return this.dodrawdesc;
    }

    public void setdodrawdesc(boolean dodrawdesc) {
        this.dodrawdesc = dodrawdesc;
    }

    public String getmyDescription() {
        return this.mydescription;
    }

    /**
     * @param desc the description to be set for the peak
     */

    public void setDescription(String desc) {
        description.add(desc);
    }

    /**
     * @param desc removes the annotation from the peak
     */
    public void removeAnnotation(String desc) {
        description.remove(desc);
    }

    /**
     * @return The number of descriptions associated with this peak.
     */
    public int getNumberOfDescriptions() {
        return description.size();
    }

    public void updateDescription(String oldDesc, String newDesc) {
        description.update(oldDesc, newDesc);
    }

    /**
     * Sets the "Annotated" state for a specific description
     *
     * @param b    true if this description is annotated.
     * @param desc the string descirption of the peak
     */
    public void setAnnotated(boolean b, String desc) {
        description.setAnnotated(b, desc);
    }

    /**
     * @param m to set the mass vlue
     */

    public void setMass(double m) {
        this.mass = m;
    }

    public void setVisible(boolean b) {
        visible = b;
    }

    public boolean getVisible() {
        return visible;
    }

    public boolean getAnnotated() {
        return description.getAnnotated();
    }

    public boolean getAnnotated(String desc) {
        return description.getAnnotated(desc);
    }

    /**
     * @return a string containing the mass, intensity, normalised intensity and description
     */

    public String toString() {
        return "[Peak] " + mass + "\t" + intensity + "\t" + normalised + "\t" + description.toString();
    }

    /**
     * Class implements the compareTo method to allow sorting
     * Default is mass for numerical order
     */
    public int compareTo(Object o) throws ClassCastException {
        // Throws ClassCastException for anything that is not a Peak.
        Peak p = (Peak) o;
        switch (comparisonMethod) {
            case COMPARE_PPMERR:
                return Double.compare(theoreticalMassPPMErr, p.getTheoreticalMassPPMErr());
            case COMPARE_INTENSITY:
                return Double.compare(intensity, p.getIntensity());
            case COMPARE_NORM_INTENSITY:
                return Double.compare(normalised, p.getNormalised());
            default:
                return Double.compare(mass, p.getMass());
        }
    }

    /**
     * Sets the theoretical mass and the ppm error of this peak against it.
     */

    public void setTheoreticalMass(double m) {
        theoreticalMass = m;
        // The error is computed against the current mass, so a later setMass does not update it.
        // It is stored as an absolute value, so sorting by ppm error ignores its sign.
        theoreticalMassPPMErr = Math.abs(PPM.calcPpm(mass, m));
    }

    /**
     * @return the ppmError of this peak compared with it's theoretical mass.
     */
    public double getTheoreticalMassPPMErr() {
        return theoreticalMassPPMErr;
    }


    public void setComparisonMethod(int cm) {
        comparisonMethod = cm;
    }

    /**
     * @return the method being used for setting the natural order of peaks.
     */
    public int getComparisonMethod() {
        return comparisonMethod;
    }

    /**
     * Copies the descriptions and their annotated flags. The highlighted flags, the row map,
     * mydescription, drawArrow and dodrawdesc are not copied, so the copy starts with nothing
     * highlighted.
     */
    public Peak hardClone() {
        Peak p = new Peak(mass, intensity, normalised, defaultColor);
        p.setColour(colour);
        p.setComparisonMethod(comparisonMethod);
        p.theoreticalMass = theoreticalMass;
        p.theoreticalMassPPMErr = theoreticalMassPPMErr;
        p.setVisible(visible);
        for (int i = 0; i < description.size(); i++) {
            String s = (String) description.get(i);
            p.setDescription(s);
            p.setAnnotated(description.getAnnotated(s), s);
        }
        return p;
    }

    /**
     * One row's annotation text and whether it is shown in mydescription.
     */
    private class multipleDescs {
        //single description stored in the map
        String description = "";
        boolean display = false;

        public multipleDescs(String description, boolean display) {
            this.description = description;
            this.display = display;
        }

        public void setdisplay(boolean display) {
            this.display = display;
        }

        public String getdescription() {
            return this.description;
        }

        public boolean getdisplay() {
            return this.display;
        }
    } //end of class multiple descs

    /**
     * The description list, kept index for index with two parallel lists of annotated and
     * highlighted flags. Every change must go through the overridden methods or the lists fall out
     * of alignment.
     */
    private class MultipleDescription extends Vector {
        //Contains multiple descriptions for a peak, each with its annotated and highlighted state.

        private Vector annotated = new Vector();
        private boolean annotatedChanged;
        private boolean annotatedCachedValue;

        private Vector highlighted = new Vector();
        private boolean highlightedChanged;
        private boolean highlightedCachedValue;

        /**
         * oldDesc must be present, or indexOf gives -1 and set throws. Only the text changes; the
         * flags at that index are kept.
         */
        public void update(String oldDesc, String newDesc) {
            set(indexOf(oldDesc), newDesc);
        }

        /**
         * A new description starts annotated and not highlighted.
         */
        public boolean add(Object o) {
            annotated.add(new Boolean(true));
            highlighted.add(new Boolean(false));
            annotatedChanged = true;
            highlightedChanged = true;
            return super.add(o);
        }

        /**
         * Uses the index of the first match, which is also the element super.remove removes, so
         * all three lists lose the same position.
         */
        public boolean remove(Object o) {
            int i = indexOf(o);
            if (i == -1) return false;
            annotated.remove(i);
            highlighted.remove(i);
            annotatedChanged = true;
            highlightedChanged = true;
            return super.remove(o);
        }

        /**
         * desc must be present, or set(-1) throws. The changed flag is set so getAnnotated
         * recomputes.
         */
        public void setAnnotated(boolean b, String desc) {
            annotatedChanged = true;
            annotated.set(indexOf(desc), new Boolean(b));
        }

        public void setHighlighted(boolean b, String desc) {
            highlightedChanged = true;
            highlighted.set(indexOf(desc), new Boolean(b));
        }

        public void removeAllElements() {
            annotatedChanged = true;
            highlightedChanged = true;
            highlighted.removeAllElements();
            annotated.removeAllElements();
            super.removeAllElements();
            // Resets the outer peak's colour along with the lists.
            colour = defaultColor;
        }

        /**
         * Only annotated descriptions are shown, joined by ", ". For example, a, b and c flagged
         * true, false and true give "a, c".
         */
        public String toString() {
            //Add all descriptions with commas in between.
            int sz = size();
            if (sz == 0) return "";
            Object[] b = annotated.toArray();
            String s = "";
            if ((Boolean) b[0]) s = (String) get(0);
            for (int i = 1; i < sz; i++) {
                if ((Boolean) b[i])
                    if (s.length() > 0)
                        s = s + ", " + (String) get(i);
                    else
                        s = (String) get(i);
            }
            return s;
        }

        public boolean getAnnotated() {
            boolean ret = false;
            // The cached value is trusted until a mutator sets the changed flag. Any new mutator
            // must set that flag, or a stale result is returned.
            if (annotatedChanged) {
                annotatedChanged = false;
                for (int i = 0; i < annotated.size(); i++) {
                    if (((Boolean) annotated.get(i)).booleanValue()) {
                        ret = true;
                        break;
                    }
                }
            } else {
                ret = annotatedCachedValue;
            }
            annotatedCachedValue = ret;
            return ret;
        }

        public boolean getAnnotated(String desc) {
            return ((Boolean) annotated.get(indexOf(desc))).booleanValue();
        }

        public boolean getHighlighted() {
            boolean ret = false;
            if (highlightedChanged) {
                highlightedChanged = false;
                for (int i = 0; i < highlighted.size(); i++) {
                    if (((Boolean) highlighted.get(i)).booleanValue()) {
                        ret = true;
                        break;
                    }
                }
            } else {
                ret = highlightedCachedValue;
            }
            highlightedCachedValue = ret;
            return ret;
        }

        public boolean getHighlighted(String desc) {
            return ((Boolean) highlighted.get(indexOf(desc))).booleanValue();
        }


    }
}
