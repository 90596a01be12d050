package com.ralrazo;

/**
 * The 4x4 widget: the same provider under its own label, which carries the size.
 */
public class WidgetProvider4x4 extends WidgetProvider {
}
