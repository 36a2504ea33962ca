package app.ui;

// The owner that a ResourceEntry is bound to; the library's caller implements it.
public interface ResourceGroup
{
}
