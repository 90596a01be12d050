package com.ralrazo;

/**
 * The 4x5 widget: the same provider under its own label, which carries the size.
 */
public class WidgetProvider4x5 extends WidgetProvider {
}
