/*
 * Integer resource ids for named colors, kept as compile-time constants. OptionsStore.getColors
 * finds optColor1 through optColor7 here by reflection on the field name, so renaming or removing
 * one of those seven fields leaves the matching palette slot at 0.
 */
package com.ralrazo;

public final class ColorIds {
    public static final int black=0x7f070007;
    public static final int btnDisable=0x7f070009;
    public static final int btnPressed=0x7f070008;
    public static final int invalidDate=0x7f07000b;
    public static final int line=0x7f070001;
    public static final int lunar=0x7f070005;
    public static final int optColor1=0x7f07000c;
    public static final int optColor2=0x7f07000d;
    public static final int optColor3=0x7f07000e;
    public static final int optColor4=0x7f07000f;
    public static final int optColor5=0x7f070010;
    public static final int optColor6=0x7f070011;
    public static final int optColor7=0x7f070012;
    public static final int saturday=0x7f070003;
    public static final int sunday=0x7f070002;
    public static final int today=0x7f070004;
    public static final int toolBack=0x7f07000a;
    public static final int transparent=0x7f070000;
    public static final int white=0x7f070006;
}
