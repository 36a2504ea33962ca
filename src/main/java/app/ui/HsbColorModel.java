package app.ui;

import java.awt.Color;

// The pixels of the picker (types 0 to 2) and of the slider's strip (types 3 to 5); the inverse of
// the cursor arithmetic in ColorPickerPanel.updateFromHsb.
final class HsbColorModel
{

    int pixels[];
    private int type;
    private int width;
    private int height;
    private float hue;
    private float saturation;
    private float brightness;

    HsbColorModel(int type, int width, int height, float hue, float saturation, float brightness)
    {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
        reset(type, hue, saturation, brightness);
    }

    final void reset(int type, float hue, float saturation, float brightness)
    {
        this.type = type;
        this.hue = hue;
        this.saturation = saturation;
        this.brightness = brightness;
        compute();
    }

    // 0: hue fixed, x gives saturation falling from 1, y brightness falling from 1. 1: saturation
    // fixed, x gives hue rising from 0, y brightness falling. 2: brightness fixed, x gives hue
    // rising, y saturation falling. 3 to 5: a hue, saturation or brightness strip falling from 1 at
    // the top.
    private void compute()
    {
        for(int y = 0; y < height; y++)
        {
            float down = 1.0F - (float)y / height;
            for(int x = 0; x < width; x++)
            {
                float across = (float)x / width;
                float h = hue;
                float s = saturation;
                float b = brightness;
                switch(type)
                {
                case 0:
                    s = 1.0F - across;
                    b = down;
                    break;

                case 1:
                    h = across;
                    b = down;
                    break;

                case 2:
                    h = across;
                    s = down;
                    break;

                case 3:
                    h = down;
                    s = 1.0F;
                    b = 1.0F;
                    break;

                case 4:
                    s = down;
                    b = 1.0F;
                    break;

                case 5:
                    s = 1.0F;
                    b = down;
                    break;
                }
                pixels[y * width + x] = Color.HSBtoRGB(h, s, b);
            }

        }

    }

    final float getHue()
    {
        return hue;
    }

    final void setHue(float hue)
    {
        reset(type, hue, saturation, brightness);
    }

    final float getSaturation()
    {
        return saturation;
    }

    final void setSaturation(float saturation)
    {
        reset(type, hue, saturation, brightness);
    }

    final float getBrightness()
    {
        return brightness;
    }

    final void setBrightness(float brightness)
    {
        reset(type, hue, saturation, brightness);
    }
}
