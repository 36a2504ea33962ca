package app.ui;

// Only the program's own code sets the mode; 0, the default, is the basic mode.
public final class FeatureFlags
{

    public static int mode = 0;

    static boolean isEnabled()
    {
        return mode != 0;
    }
}
