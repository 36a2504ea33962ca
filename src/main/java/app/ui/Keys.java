package app.ui;

// The rolling XOR key that both output streams copy when they are created. The program sets it;
// null or empty leaves bytes unchanged.
public final class Keys
{

    public static byte key[];
}
