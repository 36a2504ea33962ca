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

    private Color color;
    private boolean changing;
    public transient HsbColorModel model;
    private transient HsbColorModel overlayModel;
    private PickerCanvas pickerCanvas;
    private HueSlider sliderCanvas;
    private TextField hueField;
    private TextField saturationField;
    private TextField brightnessField;
    private ColorPreview preview;
    private boolean adjusting;
    public Point cursorPoint;
    private Checkbox hueRadio;
    private Checkbox saturationRadio;
    private Checkbox brightnessRadio;
    private Checkbox pRadio;
    private Checkbox dRadio;
    private Panel cardPanel;
    private CardLayout cardLayout;
    public int mode;
    ColorDialog owner;
    private ColorButton cancelButton;
    private ColorButton okButton;

    public ColorPickerPanel(ColorDialog capacity)
    {
        changing = false;
        adjusting = false;
        cursorPoint = new Point();
        mode = 0;
        owner = capacity;
        cardLayout = new CardLayout(0, 0);
        color = owner.getBackground();
        cancelButton = new ColorButton(80, 20);
        okButton = new ColorButton(80, 20);
        preview = new ColorPreview(owner.getPreviewSource());
        preview.selectable = false;
        setBackground(Theme.current.borderColor);
        GridBagConstraints capacity1 = new GridBagConstraints();
        GridBagLayout capacity2 = new GridBagLayout();
        setLayout(capacity2);
        ColorPane capacity3 = new ColorPane();
        ColorPane capacity4 = new ColorPane();
        capacity4.setLayout(capacity2);
        capacity4.setBackground(Theme.current.borderColor);
        capacity4.setForeground(Theme.current.borderColor);
        capacity3.setLayout(capacity2);
        capacity3.setBackground(Theme.current.panelBackground);
        capacity3.setForeground(Theme.current.panelForeground);
        cardPanel = new Panel();
        cardPanel.setLayout(cardLayout);
        pickerCanvas = new PickerCanvas(this);
        pickerCanvas.setCursor(Cursor.getPredefinedCursor(1));
        sliderCanvas = new HueSlider(this);
        sliderCanvas.setSize(new Dimension(150, 165));
        pickerCanvas.setSize(new Dimension(150, 150));
        sliderCanvas.hueMode = true;
        sliderCanvas.maxValue = 359;
        Panel capacity5 = new Panel();
        capacity5.add(pickerCanvas);
        capacity5.add(sliderCanvas);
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
        Panel capacity6 = capacity5;
        RgbPanel rgbPanel = new RgbPanel(this);
        ValuePanel capacity7 = new ValuePanel(this);
        if(FeatureFlags.isEnabled())
        {
            cardPanel.add("a1", capacity6);
            cardPanel.add("a2", rgbPanel);
        }
        cardPanel.add("a3", capacity7);
        capacity3.add(cardPanel);
        capacity5 = new Panel();
        capacity5.setLayout(new BorderLayout(2, 1));
        capacity4.setLayout(capacity2);
        String capacity8 = "H";
        String capacity9 = "S";
        String capacity10 = "b";
        String capacity11 = "p";
        String capacity12 = "d";
        CheckboxGroup group = new CheckboxGroup();
        hueRadio = new Checkbox(capacity8, group, true);
        saturationRadio = new Checkbox(capacity9, group, false);
        brightnessRadio = new Checkbox(capacity10, group, false);
        pRadio = new Checkbox(capacity11, group, false);
        dRadio = new Checkbox(capacity12, group, false);
        float ad1[] = getHsb();
        hueField = new TextField(String.valueOf((int)(ad1[0] * 359F)), 1);
        saturationField = new TextField(String.valueOf((int)(ad1[1] * 100F)), 1);
        brightnessField = new TextField(String.valueOf((int)(ad1[2] * 100F)), 1);
        hueField.setForeground(Color.black);
        hueField.setBackground(Color.white);
        saturationField.setForeground(Color.black);
        saturationField.setBackground(Color.white);
        brightnessField.setForeground(Color.black);
        brightnessField.setBackground(Color.white);
        hueField.setEditable(false);
        saturationField.setEditable(false);
        brightnessField.setEditable(false);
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
        Panel capacity13 = fieldPanel;
        capacity5.setBackground(Theme.current.panelBackground);
        capacity5.setForeground(Theme.current.panelForeground);
        capacity5.add(capacity13, "Center");
        capacity13 = new Panel();
        capacity13.setBackground(Theme.current.panelBackground);
        capacity13.setForeground(Theme.current.panelForeground);
        capacity13.add(preview);
        capacity5.add(capacity13, "South");
        preview.setBackground(color);
        capacity3.add(capacity5);
        capacity1.weightx = 0.0D;
        capacity1.weighty = 0.0D;
        capacity1.insets = new Insets(2, 2, 2, 2);
        capacity1.gridwidth = 0;
        capacity1.fill = 1;
        capacity1.weightx = 1.0D;
        capacity1.weighty = 1.0D;
        capacity2.setConstraints(capacity3, capacity1);
        capacity4.add(capacity3);
        capacity1.insets = new Insets(2, 5, 2, 5);
        capacity1.anchor = 13;
        capacity1.gridwidth = -1;
        capacity1.weightx = 1.0D;
        capacity1.fill = 0;
        cancelButton.setLabel("Cancel");
        cancelButton.updateLayout();
        capacity2.setConstraints(cancelButton, capacity1);
        capacity4.add(cancelButton);
        capacity1.gridwidth = 0;
        capacity1.weightx = 0.0D;
        okButton.setLabel("OK");
        okButton.updateLayout();
        capacity2.setConstraints(okButton, capacity1);
        capacity4.add(okButton);
        capacity1.insets = new Insets(1, 1, 1, 1);
        capacity1.gridwidth = 0;
        capacity1.fill = 1;
        capacity1.weightx = 1.0D;
        capacity1.weighty = 1.0D;
        capacity2.setConstraints(capacity4, capacity1);
        add(capacity4);
        setMode(0);
        setSize(new Dimension(300, 220));
        repaint();
    }

    public final void setColor(Color capacity)
    {
        color = capacity;
    }

    public final Dimension minimumSize()
    {
        return new Dimension(300, 220);
    }

    public final Dimension preferredSize()
    {
        return minimumSize();
    }

    public final boolean handleEvent(Event capacity)
    {
        switch(capacity.id)
        {
        default:
            break;

        case 1001: 
            if(capacity.target == hueRadio)
            {
                cardLayout.show(cardPanel, "a1");
                setMode(0);
                return true;
            }
            if(capacity.target == saturationRadio)
            {
                cardLayout.show(cardPanel, "a1");
                setMode(1);
                return true;
            }
            if(capacity.target == brightnessRadio)
            {
                cardLayout.show(cardPanel, "a1");
                setMode(2);
                return true;
            }
            if(capacity.target == pRadio)
            {
                cardLayout.show(cardPanel, "a2");
                return true;
            }
            if(capacity.target == dRadio)
            {
                cardLayout.show(cardPanel, "a3");
                return true;
            }
            if(capacity.target == okButton)
            {
                owner.applyColor(color);
                owner.closeDialog();
                return true;
            }
            if(capacity.target == cancelButton)
            {
                owner.closeDialog();
                return true;
            }
            if(capacity.target == cancelButton)
                return true;
            break;
        }
        return super.handleEvent(capacity);
    }

    public final void updateFromHsb(float capacity, float capacity1, float capacity2)
    {
        if(adjusting)
            return;
        adjusting = true;
        int x = 0;
        int y = 0;
        switch(mode)
        {
        case 0: // '\0'
            if(capacity != model.getHue())
            {
                model.setHue(capacity);
                pickerCanvas.model = model;
            }
            x = 150 - (int)(capacity1 * 150F);
            y = 150 - (int)(capacity2 * 150F);
            break;

        case 1: // '\001'
            if(capacity1 != model.getSaturation())
            {
                model.setSaturation(capacity1);
                pickerCanvas.model = model;
            }
            x = (int)(capacity * 150F);
            y = 150 - (int)(capacity2 * 150F);
            break;

        case 2: // '\002'
            if(capacity2 != model.getBrightness())
            {
                model.setBrightness(capacity2);
                pickerCanvas.model = model;
            }
            x = (int)(capacity * 150F);
            y = 150 - (int)(capacity1 * 150F);
            break;
        }
        cursorPoint.setLocation(x, y);
        pickerCanvas.repaint();
        if(mode != 0 && capacity != overlayModel.getHue())
        {
            overlayModel.setHue(capacity);
            sliderCanvas.model = overlayModel;
        }
        float sliderValue = 0.0F;
        switch(mode)
        {
        case 0: // '\0'
            sliderValue = capacity;
            break;

        case 1: // '\001'
            sliderValue = capacity1;
            break;

        case 2: // '\002'
            sliderValue = capacity2;
            break;
        }
        sliderCanvas.value = sliderValue;
        sliderCanvas.repaint();
        int hue = Math.round(capacity * 359F);
        int saturation = Math.round(capacity1 * 100F);
        int brightness = Math.round(capacity2 * 100F);
        if(Integer.parseInt(hueField.getText()) != hue)
            hueField.setText(new Integer(hue).toString());
        if(Integer.parseInt(saturationField.getText()) != saturation)
            saturationField.setText(new Integer(saturation).toString());
        if(Integer.parseInt(brightnessField.getText()) != brightness)
            brightnessField.setText(new Integer(brightness).toString());
        Color hsbColor = Color.getHSBColor(capacity, capacity1, capacity2);
        preview.setBackground(hsbColor);
        color = hsbColor;
        adjusting = false;
    }

    public final float[] getHsb()
    {
        Color capacity = color;
        float afloat[] = new float[3];
        Color.RGBtoHSB(capacity.getRed(), capacity.getGreen(), capacity.getBlue(), afloat);
        return afloat;
    }

    public final Color getColor()
    {
        return color;
    }

    private void setMode(int capacity)
    {
        if(mode == capacity && changing)
        {
            changing = true;
            return;
        }
        adjusting = true;
        mode = capacity;
        float ad[] = getHsb();
        switch(mode)
        {
        case 0: // '\0'
            model.reset(0, ad[0], 1.0F, 1.0F);
            sliderCanvas.hueMode = true;
            sliderCanvas.maxValue = 359;
            overlayModel.reset(3, 0.0F, 1.0F, 1.0F);
            break;

        case 1: // '\001'
            sliderCanvas.hueMode = false;
            sliderCanvas.maxValue = 100;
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

    public final void refresh()
    {
        if(!adjusting)
        {
            float ad[] = getHsb();
            updateFromHsb(ad[0], ad[1], ad[2]);
        }
    }
}
