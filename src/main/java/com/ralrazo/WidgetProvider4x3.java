package com.ralrazo;

/**
 * The 4x3 widget: the same provider under its own label, which carries the size.
 */
public class WidgetProvider4x3 extends WidgetProvider {
}
