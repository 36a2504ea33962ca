package app.ui;

// Lets one InsetPainter hold another; the caller hands in the concrete borders.
public abstract class ComponentLayout
    implements InsetsProvider
{
}
