/*
 * Callback that receives the ARGB color confirmed in the color picker.
 */
package com.ralrazo;

public interface OnColorSelectedListener
{
    void onColorSelected(int color);
}
