/*
 * Builds a color chooser for its ColorDialog from a picker square and a slider, two more panels on
 * other cards, read-only hue, saturation and brightness fields, a preview swatch, and OK and
 * Cancel buttons. The chosen color lives in the color field, and getHsb converts it to HSB on
 * demand. Radio checkboxes pick the mode: setMode reloads the two HsbColorModel objects for that
 * mode and then calls refresh, which feeds the current HSB values to setHsb. setHsb then moves the
 * picker cursor and slider and updates the fields and preview. While the adjusting flag is set,
 * setHsb and refresh return at once, so one update cannot re-enter another.
 */
package app.client;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;

public final class ColorPickerPanel extends Panel implements ColorPickerListener {
    private PickerCanvas pickerPanel;
    private SliderCanvas sliderPanel;
    private ColorPreview previewPanel;

    private Checkbox hueCheckbox;
    private Checkbox saturationCheckbox;
    private Checkbox brightnessCheckbox;
    private Checkbox purityCheckbox;
    private Checkbox darkCheckbox;
    private TextField hueField;
    private TextField saturationField;
    private TextField brightnessField;

    /**
     * The picker uses the primary model and the slider uses the secondary one; setMode resets
     * both, and setHsb changes only the value that the mode holds fixed.
     */
    public transient HsbColorModel primaryModel;
    private transient HsbColorModel secondaryModel;

    private Color color;
    /**
     * Set while setHsb runs or setMode resets the models; setHsb and refresh do nothing while it
     * is set.
     */
    private boolean adjusting = false;
    private boolean updating = false;
    // 0 = hue, 1 = saturation, 2 = brightness
    public int mode = 0;
    public Point cursorPos = new Point();

    private Panel cardPanel;
    private CardLayout cardLayout;
    ColorDialog dialog;

    private DialogButton okButton;
    private DialogButton cancelButton;

    /**
     * Replaces the color without touching the controls; call refresh afterwards to bring the
     * cursor, slider, fields and preview in line.
     */
    public final void setColor(Color color) {
        this.color = color;
    }

    public final Dimension minimumSize() {
        return new Dimension(300, 220);
    }

    public final Dimension preferredSize() {
        return this.minimumSize();
    }

    public final boolean handleEvent(Event event) {
        switch(event.id) {
            // 1001 is Event.ACTION_EVENT. The H, S and b boxes show the picker card and switch
            // mode, while p and d only switch cards and leave the mode unchanged. A target that
            // matches none of the checks falls through to the default branch.
            case 1001:
                if(event.target == this.hueCheckbox) {
                    this.cardLayout.show(this.cardPanel, "a1");
                    this.setMode(0);
                    return true;
                }

                if(event.target == this.saturationCheckbox) {
                    this.cardLayout.show(this.cardPanel, "a1");
                    this.setMode(1);
                    return true;
                }

                if(event.target == this.brightnessCheckbox) {
                    this.cardLayout.show(this.cardPanel, "a1");
                    this.setMode(2);
                    return true;
                }

                if(event.target == this.purityCheckbox) {
                    this.cardLayout.show(this.cardPanel, "a2");
                    return true;
                }

                if(event.target == this.darkCheckbox) {
                    this.cardLayout.show(this.cardPanel, "a3");
                    return true;
                }

                if(event.target == this.okButton) {
                    // OK hands the current color to the dialog before closing; Cancel closes
                    // without it.
                    this.dialog.setSelectedColor(this.color);
                    this.dialog.close();
                    return true;
                }

                if(event.target == this.cancelButton) {
                    this.dialog.close();
                    return true;
                }

                if(event.target == this.cancelButton) {
                    return true;
                }
            default:
                return super.handleEvent(event);
        }
    }

    public final void setHsb(float hue, float saturation, float brightness) {
        if(!this.adjusting) {
            this.adjusting = true;
            int x = 0;
            int y = 0;
            switch(this.mode) {
                case 0:
                    // Mode 0 holds hue fixed in the primary model, and saturation and brightness
                    // become the cursor position; the model is touched only when the value really
                    // changed.
                    if(hue != this.primaryModel.getHue()) {
                        this.primaryModel.setHue(hue);
                        this.pickerPanel.model = this.primaryModel;
                    }

                    // Coordinates run from 0 to 150 with the high value at 0; for example,
                    // saturation 0.2 gives x 120 and brightness 1.0 gives y 0. Hue, used in modes
                    // 1 and 2, grows to the right, so hue 0.5 gives x 75.
                    x = 150 - (int)(saturation * 150.0F);
                    y = 150 - (int)(brightness * 150.0F);
                    break;
                case 1:
                    if(saturation != this.primaryModel.getSaturation()) {
                        this.primaryModel.setSaturation(saturation);
                        this.pickerPanel.model = this.primaryModel;
                    }

                    x = (int)(hue * 150.0F);
                    y = 150 - (int)(brightness * 150.0F);
                    break;
                case 2:
                    if(brightness != this.primaryModel.getBrightness()) {
                        this.primaryModel.setBrightness(brightness);
                        this.pickerPanel.model = this.primaryModel;
                    }

                    x = (int)(hue * 150.0F);
                    y = 150 - (int)(saturation * 150.0F);
            }

            this.cursorPos.setLocation(x, y);
            this.pickerPanel.repaint();
            // The slider model follows hue only in modes 1 and 2; in mode 0 it keeps the values
            // setMode gave it.
            if(this.mode != 0 && hue != this.secondaryModel.getHue()) {
                this.secondaryModel.setHue(hue);
                this.sliderPanel.model = this.secondaryModel;
            }

            float sliderValue = 0.0F;
            switch(this.mode) {
                case 0:
                    sliderValue = hue;
                    break;
                case 1:
                    sliderValue = saturation;
                    break;
                case 2:
                    sliderValue = brightness;
            }

            // The slider shows whichever component the current mode varies.
            this.sliderPanel.value = sliderValue;
            this.sliderPanel.repaint();

            // Hue is shown as 0 to 359 and the others as percents, so hue 0.5 gives 179.5, which
            // rounds to 180. A field is rewritten only when its number differs, and parseInt
            // expects each field to hold a plain integer.
            int roundedHue = Math.round(hue * 359.0F);
            int roundedSaturation = Math.round(saturation * 100.0F);
            int roundedBrightness = Math.round(brightness * 100.0F);
            if(Integer.parseInt(this.hueField.getText()) != roundedHue) {
                this.hueField.setText((new Integer(roundedHue)).toString());
            }

            if(Integer.parseInt(this.saturationField.getText()) != roundedSaturation) {
                this.saturationField.setText((new Integer(roundedSaturation)).toString());
            }

            if(Integer.parseInt(this.brightnessField.getText()) != roundedBrightness) {
                this.brightnessField.setText((new Integer(roundedBrightness)).toString());
            }

            // The stored color is rebuilt from HSB as RGB, so a later getHsb reads back the
            // rounded RGB form rather than the exact floats passed in.
            Color hsbColor = Color.getHSBColor(hue, saturation, brightness);
            this.previewPanel.setBackground(hsbColor);
            this.color = hsbColor;
            this.adjusting = false;
        }
    }

    public final float[] getHsb() {
        Color current = this.color;
        float[] hsb;
        // Each call converts the current RGB color afresh into a new three-element array holding
        // hue, saturation and brightness, each from 0 to 1.
        Color.RGBtoHSB(current.getRed(), current.getGreen(), current.getBlue(), hsb = new float[3]);
        return hsb;
    }

    public final Color getColor() {
        return this.color;
    }

    private void setMode(int mode) {
        // When the mode is unchanged and updating is set, nothing is rebuilt; every other call
        // resets both models from the current color.
        if(this.mode == mode && this.updating) {
            this.updating = true;
        } else {
            // adjusting stays set while the models are reset and is cleared before refresh, which
            // would otherwise return without updating anything.
            this.adjusting = true;
            this.mode = mode;
            float[] hsb = this.getHsb();
            switch(this.mode) {
                case 0:
                    // Primary kinds 0 to 2 and slider kinds 3 to 5 follow the mode. The current
                    // hue always carries over, and modes 1 and 2 also keep the current saturation
                    // or brightness; the remaining values start at 1.
                    this.primaryModel.reset(0, hsb[0], 1.0F, 1.0F);
                    // The slider switches between hue mode with a 359 maximum and a 100 maximum
                    // for saturation and brightness.
                    this.sliderPanel.hueMode = true;
                    this.sliderPanel.maxValue = 359;
                    this.secondaryModel.reset(3, 0.0F, 1.0F, 1.0F);
                    break;
                case 1:
                    this.sliderPanel.hueMode = false;
                    this.sliderPanel.maxValue = 100;
                    this.primaryModel.reset(1, hsb[0], hsb[1], 1.0F);
                    this.secondaryModel.reset(4, hsb[0], 1.0F, 1.0F);
                    break;
                case 2:
                    this.sliderPanel.hueMode = false;
                    this.sliderPanel.maxValue = 100;
                    this.primaryModel.reset(2, hsb[0], 1.0F, hsb[2]);
                    this.secondaryModel.reset(5, hsb[0], 1.0F, 1.0F);
            }

            this.adjusting = false;
            this.pickerPanel.model = this.primaryModel;
            this.sliderPanel.model = this.secondaryModel;
            // refresh then places the cursor and slider and updates the fields and preview for the
            // new mode.
            this.refresh();
        }
    }

    public final void refresh() {
        // The stored color is split into HSB and replayed through setHsb.
        if(!this.adjusting) {
            float[] hsb = this.getHsb();
            this.setHsb(hsb[0], hsb[1], hsb[2]);
        }
    }

    public ColorPickerPanel(ColorDialog dialog) {
        this.dialog = dialog;
        this.cardLayout = new CardLayout(0, 0);
        // The starting color is the dialog's background. The preview is built with
        // getInitialColor, but its background is set to this starting color further down.
        this.color = this.dialog.getBackground();
        this.cancelButton = new DialogButton(80, 20);
        this.okButton = new DialogButton(80, 20);
        this.previewPanel = new ColorPreview(this.dialog.getInitialColor());
        this.previewPanel.editable = false;
        this.setBackground(Theme.current.frameColor);
        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout layout;
        this.setLayout(layout = new GridBagLayout());
        ColorPanel innerPanel = new ColorPanel();
        ColorPanel outerPanel;
        (outerPanel = new ColorPanel()).setLayout(layout);
        outerPanel.setBackground(Theme.current.frameColor);
        outerPanel.setForeground(Theme.current.frameColor);
        innerPanel.setLayout(layout);
        innerPanel.setBackground(Theme.current.panelBackground);
        innerPanel.setForeground(Theme.current.panelForeground);
        this.cardPanel = new Panel();
        this.cardPanel.setLayout(this.cardLayout);
        this.pickerPanel = new PickerCanvas(this);
        // Cursor type 1 is the crosshair.
        this.pickerPanel.setCursor(Cursor.getPredefinedCursor(1));
        this.sliderPanel = new SliderCanvas(this);
        this.sliderPanel.setSize(new Dimension(150, 165));
        this.pickerPanel.setSize(new Dimension(150, 150));
        this.sliderPanel.hueMode = true;
        this.sliderPanel.maxValue = 359;
        Panel pickerRow = new Panel();
        pickerRow.add(this.pickerPanel);
        pickerRow.add(this.sliderPanel);
        // primaryModel is still null here and mode is 0, so the hue branch builds the models; the
        // setMode(0) call at the end resets them again.
        if(this.primaryModel == null) {
            float[] hsb = this.getHsb();
            switch(this.mode) {
                case 0:
                    this.primaryModel = new HsbColorModel(0, 150, 150, hsb[0], 1.0F, 1.0F);
                    this.secondaryModel = new HsbColorModel(3, 16, 150, 0.0F, 1.0F, 1.0F);
                    break;
                case 1:
                    this.primaryModel = new HsbColorModel(1, 150, 150, 1.0F, hsb[1], 1.0F);
                    this.secondaryModel = new HsbColorModel(4, 16, 150, 1.0F, 0.0F, 1.0F);
                    break;
                case 2:
                    this.primaryModel = new HsbColorModel(2, 150, 150, 1.0F, 1.0F, hsb[2]);
                    this.secondaryModel = new HsbColorModel(5, 16, 150, 1.0F, 1.0F, 0.0F);
            }

            this.pickerPanel.model = this.primaryModel;
            this.sliderPanel.model = this.secondaryModel;
        }

        Panel presetPanel = new PresetPanel(this);
        Panel extraPanel = new ExtraPanel(this);
        // When Features.enabled() is false, neither the picker row nor the a2 panel is added, so
        // card a3 is the only card and CardLayout shows it first.
        if(Features.enabled()) {
            this.cardPanel.add("a1", pickerRow);
            this.cardPanel.add("a2", presetPanel);
        }

        this.cardPanel.add("a3", extraPanel);
        innerPanel.add(this.cardPanel);
        Panel controlsPanel;
        (controlsPanel = new Panel()).setLayout(new BorderLayout(2, 1));
        outerPanel.setLayout(layout);
        String hueLabel = "H";
        String saturationLabel = "S";
        String brightnessLabel = "b";
        String purityLabel = "p";
        String darkLabel = "d";
        CheckboxGroup group;
        this.hueCheckbox = new Checkbox(hueLabel, group = new CheckboxGroup(), true);
        this.saturationCheckbox = new Checkbox(saturationLabel, group, false);
        this.brightnessCheckbox = new Checkbox(brightnessLabel, group, false);
        this.purityCheckbox = new Checkbox(purityLabel, group, false);
        this.darkCheckbox = new Checkbox(darkLabel, group, false);
        float[] hsb = this.getHsb();
        // The starting fields truncate while setHsb rounds: hue 0.5 first shows 179 and is
        // rewritten to 180 by the setMode call below.
        this.hueField = new TextField(String.valueOf((int)(hsb[0] * 359.0F)), 1);
        this.saturationField = new TextField(String.valueOf((int)(hsb[1] * 100.0F)), 1);
        this.brightnessField = new TextField(String.valueOf((int)(hsb[2] * 100.0F)), 1);
        this.hueField.setForeground(Color.black);
        this.hueField.setBackground(Color.white);
        this.saturationField.setForeground(Color.black);
        this.saturationField.setBackground(Color.white);
        this.brightnessField.setForeground(Color.black);
        this.brightnessField.setBackground(Color.white);
        // The fields are read-only, and their text is only ever set from integers, which keeps the
        // parseInt calls in setHsb working.
        this.hueField.setEditable(false);
        this.saturationField.setEditable(false);
        this.brightnessField.setEditable(false);
        // The grid has four rows of two, with each mode box beside its field and p and d sharing
        // the last row; without the feature, the three fields fill the grid alone.
        Panel fieldsPanel = new Panel(new GridLayout(4, 2));
        if(Features.enabled()) {
            fieldsPanel.add(this.hueCheckbox);
        }

        fieldsPanel.add(this.hueField);
        if(Features.enabled()) {
            fieldsPanel.add(this.saturationCheckbox);
        }

        fieldsPanel.add(this.saturationField);
        if(Features.enabled()) {
            fieldsPanel.add(this.brightnessCheckbox);
        }

        fieldsPanel.add(this.brightnessField);
        if(Features.enabled()) {
            fieldsPanel.add(this.purityCheckbox);
            fieldsPanel.add(this.darkCheckbox);
        }

        controlsPanel.setBackground(Theme.current.panelBackground);
        controlsPanel.setForeground(Theme.current.panelForeground);
        controlsPanel.add(fieldsPanel, "Center");
        Panel previewRow;
        (previewRow = new Panel()).setBackground(Theme.current.panelBackground);
        previewRow.setForeground(Theme.current.panelForeground);
        previewRow.add(this.previewPanel);
        controlsPanel.add(previewRow, "South");
        this.previewPanel.setBackground(this.color);
        innerPanel.add(controlsPanel);
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.insets = new Insets(2, 2, 2, 2);
        // gridwidth 0 is REMAINDER and fill 1 is BOTH, so innerPanel takes a full row and grows in
        // both directions.
        constraints.gridwidth = 0;
        constraints.fill = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        layout.setConstraints(innerPanel, constraints);
        outerPanel.add(innerPanel);
        constraints.insets = new Insets(2, 5, 2, 5);
        // Anchor 13 is EAST and gridwidth -1 is RELATIVE, so Cancel sits right-aligned just before
        // OK, which ends the row with gridwidth 0.
        constraints.anchor = 13;
        constraints.gridwidth = -1;
        constraints.weightx = 1.0;
        constraints.fill = 0;
        this.cancelButton.setLabel("Cancel");
        this.cancelButton.layoutButton();
        layout.setConstraints(this.cancelButton, constraints);
        outerPanel.add(this.cancelButton);
        constraints.gridwidth = 0;
        constraints.weightx = 0.0;
        this.okButton.setLabel("OK");
        this.okButton.layoutButton();
        layout.setConstraints(this.okButton, constraints);
        outerPanel.add(this.okButton);
        constraints.insets = new Insets(1, 1, 1, 1);
        constraints.gridwidth = 0;
        constraints.fill = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        // outerPanel fills this panel and keeps a 1-pixel margin.
        layout.setConstraints(outerPanel, constraints);
        this.add(outerPanel);
        // setMode(0) loads the hue models and runs refresh, which brings the cursor, slider,
        // fields and preview in line with the starting color.
        this.setMode(0);
        this.setSize(new Dimension(300, 220));
        this.repaint();
    }
}
