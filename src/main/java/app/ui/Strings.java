package app.ui;

final class Strings
{

    // The display text for an English text; only English ships, so it is the text itself.
    static String get(String text)
    {
        return text;
    }
}
