/*
 * Builds an HSB colour chooser inside a ColorDialog: a square picker canvas, a slider, read-only
 * H/S/B fields, a preview swatch, and Cancel and OK buttons. mode picks the component the slider
 * controls (0 hue, 1 saturation, 2 brightness), and the square plots the other two. setMode
 * rebuilds both colour models for that choice. refresh then pushes the current colour through
 * updateFromHsb, which moves the cursor, slider, fields and preview together and stores the result
 * as color. OK hands color to the dialog, while Cancel only closes it.
 */
package app.ui;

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

// Referenced classes of package app.ui:
//            ColorDialog, PickerCanvas, RgbPanel, ColorPreview, 
//            ValuePanel, ColorButton, Theme, HueSlider, 
//            HsbListener, HsbColorModel, ColorPane, FeatureFlags

public final class ColorPickerPanel extends Panel
    implements HsbListener
{

    /**
     * Working colour; each pass through updateFromHsb replaces it, and OK passes it to the owner.
     */
    private Color color;
    private boolean changing;
    /**
     * Model behind the square picker; its first constructor and reset argument equals mode.
     */
    public transient HsbColorModel model;
    /**
     * Model behind the slider strip; its first argument is mode plus 3.
     */
    private transient HsbColorModel overlayModel;
    private PickerCanvas pickerCanvas;
    private HueSlider sliderCanvas;
    private TextField hueField;
    private TextField saturationField;
    private TextField brightnessField;
    private ColorPreview preview;
    /**
     * Re-entry guard: while true, updateFromHsb and refresh return at once.
     */
    private boolean adjusting;
    /**
     * Cursor position inside the 150-pixel square, set by updateFromHsb.
     */
    public Point cursorPoint;
    private Checkbox hueRadio;
    private Checkbox saturationRadio;
    private Checkbox brightnessRadio;
    private Checkbox pRadio;
    private Checkbox dRadio;
    private Panel cardPanel;
    private CardLayout cardLayout;
    /**
     * 0 hue, 1 saturation, 2 brightness: the component the slider edits.
     */
    public int mode;
    /**
     * Dialog that supplies the starting colour and receives the result on OK.
     */
    ColorDialog owner;
    private ColorButton cancelButton;
    private ColorButton okButton;

    public ColorPickerPanel(ColorDialog dialog)
    {
        changing = false;
        adjusting = false;
        cursorPoint = new Point();
        mode = 0;
        owner = dialog;
        cardLayout = new CardLayout(0, 0);
        // The starting colour is the dialog's background colour.
        color = owner.getBackground();
        cancelButton = new ColorButton(80, 20);
        okButton = new ColorButton(80, 20);
        preview = new ColorPreview(owner.getPreviewSource());
        preview.selectable = false;
        setBackground(Theme.current.borderColor);
        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout layout = new GridBagLayout();
        setLayout(layout);
        ColorPane contentPane = new ColorPane();
        ColorPane outerPane = new ColorPane();
        outerPane.setLayout(layout);
        outerPane.setBackground(Theme.current.borderColor);
        outerPane.setForeground(Theme.current.borderColor);
        contentPane.setLayout(layout);
        contentPane.setBackground(Theme.current.panelBackground);
        contentPane.setForeground(Theme.current.panelForeground);
        cardPanel = new Panel();
        cardPanel.setLayout(cardLayout);
        pickerCanvas = new PickerCanvas(this);
        pickerCanvas.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        sliderCanvas = new HueSlider(this);
        sliderCanvas.setSize(new Dimension(150, 165));
        // Matches the 150-pixel range used by updateFromHsb when placing the cursor.
        pickerCanvas.setSize(new Dimension(150, 150));
        sliderCanvas.hueMode = true;
        sliderCanvas.maxValue = 359;
        Panel pickerPanel = new Panel();
        pickerPanel.add(pickerCanvas);
        pickerPanel.add(sliderCanvas);
        // True here because model still holds its default null, and mode was set to 0, so only the
        // hue case runs.
        if(model == null)
        {
            float ad[] = getHsb();
            switch(mode)
            {
            case 0: // '\0'
                model = new HsbColorModel(0, 150, 150, ad[0], 1.0F, 1.0F);
                overlayModel = new HsbColorModel(3, 16, 150, 0.0F, 1.0F, 1.0F);
                break;

            case 1: // '\001'
                model = new HsbColorModel(1, 150, 150, 1.0F, ad[1], 1.0F);
                overlayModel = new HsbColorModel(4, 16, 150, 1.0F, 0.0F, 1.0F);
                break;

            case 2: // '\002'
                model = new HsbColorModel(2, 150, 150, 1.0F, 1.0F, ad[2]);
                overlayModel = new HsbColorModel(5, 16, 150, 1.0F, 1.0F, 0.0F);
                break;
            }
            pickerCanvas.model = model;
            sliderCanvas.model = overlayModel;
        }
        RgbPanel rgbPanel = new RgbPanel(this);
        ValuePanel valuePanel = new ValuePanel(this);
        // With the flag, 'a1' is added first and so is the card shown at start; without it, only
        // the 'a3' value card exists.
        if(FeatureFlags.isEnabled())
        {
            cardPanel.add("a1", pickerPanel);
            cardPanel.add("a2", rgbPanel);
        }
        cardPanel.add("a3", valuePanel);
        contentPane.add(cardPanel);
        Panel sidePanel = new Panel();
        sidePanel.setLayout(new BorderLayout(2, 1));
        outerPane.setLayout(layout);
        CheckboxGroup group = new CheckboxGroup();
        hueRadio = new Checkbox("H", group, true);
        saturationRadio = new Checkbox("S", group, false);
        brightnessRadio = new Checkbox("b", group, false);
        pRadio = new Checkbox("p", group, false);
        dRadio = new Checkbox("d", group, false);
        float ad1[] = getHsb();
        // Hue is shown as degrees 0 to 359 and saturation and brightness as percents, truncated
        // here; updateFromHsb rounds instead.
        hueField = new TextField(String.valueOf((int)(ad1[0] * 359F)), 1);
        saturationField = new TextField(String.valueOf((int)(ad1[1] * 100F)), 1);
        brightnessField = new TextField(String.valueOf((int)(ad1[2] * 100F)), 1);
        hueField.setForeground(Color.black);
        hueField.setBackground(Color.white);
        saturationField.setForeground(Color.black);
        saturationField.setBackground(Color.white);
        brightnessField.setForeground(Color.black);
        brightnessField.setBackground(Color.white);
        // Read-only, so their text is only ever a number written by this class, which
        // updateFromHsb relies on when it parses it.
        hueField.setEditable(false);
        saturationField.setEditable(false);
        brightnessField.setEditable(false);
        // Four rows of two cells; with the flag off, only the three fields are added.
        Panel fieldPanel = new Panel(new GridLayout(4, 2));
        if(FeatureFlags.isEnabled())
            fieldPanel.add(hueRadio);
        fieldPanel.add(hueField);
        if(FeatureFlags.isEnabled())
            fieldPanel.add(saturationRadio);
        fieldPanel.add(saturationField);
        if(FeatureFlags.isEnabled())
            fieldPanel.add(brightnessRadio);
        fieldPanel.add(brightnessField);
        if(FeatureFlags.isEnabled())
        {
            fieldPanel.add(pRadio);
            fieldPanel.add(dRadio);
        }
        sidePanel.setBackground(Theme.current.panelBackground);
        sidePanel.setForeground(Theme.current.panelForeground);
        sidePanel.add(fieldPanel, "Center");
        Panel previewPanel = new Panel();
        previewPanel.setBackground(Theme.current.panelBackground);
        previewPanel.setForeground(Theme.current.panelForeground);
        previewPanel.add(preview);
        sidePanel.add(previewPanel, "South");
        preview.setBackground(color);
        contentPane.add(sidePanel);
        // One GridBagLayout serves this panel, outerPane and contentPane; it keeps constraints per
        // component, so one instance can hold all three sets. contentPane's children get default
        // constraints and so sit side by side, with cards on the left and fields on the right.
        constraints.weightx = 0.0D;
        constraints.weighty = 0.0D;
        constraints.insets = new Insets(2, 2, 2, 2);
        // contentPane spans its whole row and takes all spare space.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        layout.setConstraints(contentPane, constraints);
        outerPane.add(contentPane);
        constraints.insets = new Insets(2, 5, 2, 5);
        constraints.anchor = GridBagConstraints.EAST;
        // Cancel takes the spare width with an east anchor, and OK ends the row, so both buttons
        // sit together at the right.
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.weightx = 1.0D;
        constraints.fill = GridBagConstraints.NONE;
        cancelButton.setLabel("Cancel");
        cancelButton.updateLayout();
        layout.setConstraints(cancelButton, constraints);
        outerPane.add(cancelButton);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 0.0D;
        okButton.setLabel("OK");
        okButton.updateLayout();
        layout.setConstraints(okButton, constraints);
        outerPane.add(okButton);
        // outerPane fills this panel with a 1-pixel margin, where this panel's border colour shows
        // through.
        constraints.insets = new Insets(1, 1, 1, 1);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        layout.setConstraints(outerPane, constraints);
        add(outerPane);
        // Sets up mode 0 and fills every view from the starting colour via refresh.
        setMode(0);
        setSize(new Dimension(300, 220));
        repaint();
    }

    /**
     * Only stores the colour; the picker, fields and preview change after refresh is called.
     */
    public final void setColor(Color color)
    {
        this.color = color;
    }

    /**
     * Fixed at the same 300 by 220 that the constructor sets.
     */
    public final Dimension minimumSize()
    {
        return new Dimension(300, 220);
    }

    public final Dimension preferredSize()
    {
        return minimumSize();
    }

    /**
     * H, S and b show the picker card and switch the slider's component; p and d only switch
     * cards. OK gives color to the owner before closing, and Cancel closes without it. Other
     * events go to the superclass.
     */
    public final boolean handleEvent(Event event)
    {
        switch(event.id)
        {
        default:
            break;

        case Event.ACTION_EVENT:
            if(event.target == hueRadio)
            {
                // CardLayout.show does nothing for a name with no card, as happens when the flag
                // left out 'a1' or 'a2'.
                cardLayout.show(cardPanel, "a1");
                setMode(0);
                return true;
            }
            if(event.target == saturationRadio)
            {
                cardLayout.show(cardPanel, "a1");
                setMode(1);
                return true;
            }
            if(event.target == brightnessRadio)
            {
                cardLayout.show(cardPanel, "a1");
                setMode(2);
                return true;
            }
            if(event.target == pRadio)
            {
                cardLayout.show(cardPanel, "a2");
                return true;
            }
            if(event.target == dRadio)
            {
                cardLayout.show(cardPanel, "a3");
                return true;
            }
            if(event.target == okButton)
            {
                owner.applyColor(color);
                owner.closeDialog();
                return true;
            }
            if(event.target == cancelButton)
            {
                owner.closeDialog();
                return true;
            }
            break;
        }
        return super.handleEvent(event);
    }

    /**
     * Expects HSB components on the 0-to-1 scale of Color.getHSBColor, since each is multiplied by
     * the 150-pixel square size.
     */
    public final void updateFromHsb(float hue, float saturation, float brightness)
    {
        // Drops calls that arrive while an update or setMode is in progress.
        if(adjusting)
            return;
        adjusting = true;
        int x = 0;
        int y = 0;
        switch(mode)
        {
        case 0: // '\0'
            // Only the square's fixed component goes into the model, and only when it changed.
            if(hue != model.getHue())
            {
                model.setHue(hue);
                pickerCanvas.model = model;
            }
            // Full saturation maps to x = 0 and full brightness to y = 0; for example, saturation
            // 0.4 gives x = 150 - 60 = 90.
            x = 150 - (int)(saturation * 150F);
            y = 150 - (int)(brightness * 150F);
            break;

        case 1: // '\001'
            if(saturation != model.getSaturation())
            {
                model.setSaturation(saturation);
                pickerCanvas.model = model;
            }
            // Hue runs left to right: hue 0.5 gives x = 75.
            x = (int)(hue * 150F);
            y = 150 - (int)(brightness * 150F);
            break;

        case 2: // '\002'
            if(brightness != model.getBrightness())
            {
                model.setBrightness(brightness);
                pickerCanvas.model = model;
            }
            x = (int)(hue * 150F);
            y = 150 - (int)(saturation * 150F);
            break;
        }
        cursorPoint.setLocation(x, y);
        pickerCanvas.repaint();
        // In modes 1 and 2 the slider strip follows the current hue; in mode 0 its hue stays where
        // setMode reset it.
        if(mode != 0 && hue != overlayModel.getHue())
        {
            overlayModel.setHue(hue);
            sliderCanvas.model = overlayModel;
        }
        float sliderValue = 0.0F;
        switch(mode)
        {
        case 0: // '\0'
            sliderValue = hue;
            break;

        case 1: // '\001'
            sliderValue = saturation;
            break;

        case 2: // '\002'
            sliderValue = brightness;
            break;
        }
        sliderCanvas.value = sliderValue;
        sliderCanvas.repaint();
        // Example: hue 0.5 gives Math.round(179.5) = 180 degrees, and saturation 0.333 gives 33
        // percent.
        int hueDegrees = Math.round(hue * 359F);
        int saturationPercent = Math.round(saturation * 100F);
        int brightnessPercent = Math.round(brightness * 100F);
        // Text is replaced only when the shown number differs.
        if(Integer.parseInt(hueField.getText()) != hueDegrees)
            hueField.setText(String.valueOf(hueDegrees));
        if(Integer.parseInt(saturationField.getText()) != saturationPercent)
            saturationField.setText(String.valueOf(saturationPercent));
        if(Integer.parseInt(brightnessField.getText()) != brightnessPercent)
            brightnessField.setText(String.valueOf(brightnessPercent));
        // color becomes the HSB-derived colour, so it matches what the views now show.
        Color hsbColor = Color.getHSBColor(hue, saturation, brightness);
        preview.setBackground(hsbColor);
        color = hsbColor;
        adjusting = false;
    }

    /**
     * Converts the current colour into HSB floats between 0 and 1, in a new array each call: index
     * 0 hue, 1 saturation, 2 brightness.
     */
    public final float[] getHsb()
    {
        float hsb[] = new float[3];
        Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), hsb);
        return hsb;
    }

    public final Color getColor()
    {
        return color;
    }

    private void setMode(int newMode)
    {
        if(mode == newMode && changing)
        {
            changing = true;
            return;
        }
        // Holds off updates while both models are rebuilt; the flag must be cleared before
        // refresh, or refresh would do nothing.
        adjusting = true;
        mode = newMode;
        float ad[] = getHsb();
        switch(mode)
        {
        case 0: // '\0'
            model.reset(0, ad[0], 1.0F, 1.0F);
            // The slider spans 0 to 359 degrees in hue mode and 0 to 100 percent in the other
            // modes.
            sliderCanvas.hueMode = true;
            sliderCanvas.maxValue = 359;
            overlayModel.reset(3, 0.0F, 1.0F, 1.0F);
            break;

        case 1: // '\001'
            sliderCanvas.hueMode = false;
            sliderCanvas.maxValue = 100;
            // Modes 1 and 2 keep the current hue in both models, plus the component the slider
            // edits in the square's model.
            model.reset(1, ad[0], ad[1], 1.0F);
            overlayModel.reset(4, ad[0], 1.0F, 1.0F);
            break;

        case 2: // '\002'
            sliderCanvas.hueMode = false;
            sliderCanvas.maxValue = 100;
            model.reset(2, ad[0], 1.0F, ad[2]);
            overlayModel.reset(5, ad[0], 1.0F, 1.0F);
            break;
        }
        adjusting = false;
        pickerCanvas.model = model;
        sliderCanvas.model = overlayModel;
        refresh();
    }

    /**
     * Reloads every view from color; it does nothing while adjusting is set, such as inside
     * setMode before the flag is cleared.
     */
    public final void refresh()
    {
        if(!adjusting)
        {
            float ad[] = getHsb();
            updateFromHsb(ad[0], ad[1], ad[2]);
        }
    }
}
