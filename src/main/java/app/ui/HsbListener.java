package app.ui;

// Told the hue, saturation and brightness as the user drags the picker or the slider.
interface HsbListener
{

    public abstract void updateFromHsb(float hue, float saturation, float brightness);
}
