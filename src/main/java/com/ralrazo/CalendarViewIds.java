/*
 * Holds int identifiers for named elements as compile-time constants, so other code can refer to
 * an element by constant name instead of a bare number. Every value shares the upper half 0x7f0b,
 * and the lower 16 bits run from 0x0000 to 0x00dd. The class has no methods and no mutable state,
 * so nothing here must be called in any particular order. Related names often take consecutive
 * lower values, so a member of a group can be reached by adding an offset to the group's first
 * value, as the group comments below show.
 */
package com.ralrazo;

/**
 * Every field is a static final int set from a literal, so javac copies the value into each class
 * that reads it. Editing a number here changes nothing in those classes until they are recompiled
 * as well.
 */
public final class CalendarViewIds {
	/**
	 * MDay1 through MDay42 take 42 consecutive values, 0x0022 to 0x004b, so MDayN equals
	 * 0x7f0b0021 + N. For N = 13 that gives 0x7f0b002e, which matches MDay13. The fields are
	 * listed in text order (1, 10, 11, ..., 19, 2, 20, ...) rather than numeric order, so the line
	 * above a field is not its numeric neighbour.
	 */
	public static final int MDay1 = 0x7f0b0022;
	public static final int MDay10 = 0x7f0b002b;
	public static final int MDay11 = 0x7f0b002c;
	public static final int MDay12 = 0x7f0b002d;
	public static final int MDay13 = 0x7f0b002e;
	public static final int MDay14 = 0x7f0b002f;
	public static final int MDay15 = 0x7f0b0030;
	public static final int MDay16 = 0x7f0b0031;
	public static final int MDay17 = 0x7f0b0032;
	public static final int MDay18 = 0x7f0b0033;
	public static final int MDay19 = 0x7f0b0034;
	public static final int MDay2 = 0x7f0b0023;
	public static final int MDay20 = 0x7f0b0035;
	public static final int MDay21 = 0x7f0b0036;
	public static final int MDay22 = 0x7f0b0037;
	public static final int MDay23 = 0x7f0b0038;
	public static final int MDay24 = 0x7f0b0039;
	public static final int MDay25 = 0x7f0b003a;
	public static final int MDay26 = 0x7f0b003b;
	public static final int MDay27 = 0x7f0b003c;
	public static final int MDay28 = 0x7f0b003d;
	public static final int MDay29 = 0x7f0b003e;
	public static final int MDay3 = 0x7f0b0024;
	public static final int MDay30 = 0x7f0b003f;
	public static final int MDay31 = 0x7f0b0040;
	public static final int MDay32 = 0x7f0b0041;
	public static final int MDay33 = 0x7f0b0042;
	public static final int MDay34 = 0x7f0b0043;
	public static final int MDay35 = 0x7f0b0044;
	public static final int MDay36 = 0x7f0b0045;
	public static final int MDay37 = 0x7f0b0046;
	public static final int MDay38 = 0x7f0b0047;
	public static final int MDay39 = 0x7f0b0048;
	public static final int MDay4 = 0x7f0b0025;
	public static final int MDay40 = 0x7f0b0049;
	public static final int MDay41 = 0x7f0b004a;
	public static final int MDay42 = 0x7f0b004b;
	public static final int MDay5 = 0x7f0b0026;
	public static final int MDay6 = 0x7f0b0027;
	public static final int MDay7 = 0x7f0b0028;
	public static final int MDay8 = 0x7f0b0029;
	public static final int MDay9 = 0x7f0b002a;
	/**
	 * Each WDayN index owns a block of four values starting at 0x7f0b0090 + 4*(N-1), in the order
	 * WDayNTitle, txtWDayNSolar, txtWDayNLunar, then WDayN. For N = 3 the block starts at 0x0098,
	 * giving WDay3Title 0x0098 and WDay3 0x009b, as declared. Together the seven blocks fill
	 * 0x0090 to 0x00ab with no gaps.
	 */
	public static final int WDay1 = 0x7f0b0093;
	public static final int WDay1Title = 0x7f0b0090;
	public static final int WDay2 = 0x7f0b0097;
	public static final int WDay2Title = 0x7f0b0094;
	public static final int WDay3 = 0x7f0b009b;
	public static final int WDay3Title = 0x7f0b0098;
	public static final int WDay4 = 0x7f0b009f;
	public static final int WDay4Title = 0x7f0b009c;
	public static final int WDay5 = 0x7f0b00a3;
	public static final int WDay5Title = 0x7f0b00a0;
	public static final int WDay6 = 0x7f0b00a7;
	public static final int WDay6Title = 0x7f0b00a4;
	public static final int WDay7 = 0x7f0b00ab;
	public static final int WDay7Title = 0x7f0b00a8;
	public static final int btnAddAlarm = 0x7f0b0075;
	public static final int btnColor = 0x7f0b005a;
	public static final int btnDate = 0x7f0b0008;
	public static final int btnDateFr = 0x7f0b0053;
	public static final int btnDateTo = 0x7f0b0055;
	public static final int btnDelAlarm = 0x7f0b0018;
	public static final int btnGetdate1 = 0x7f0b000f;
	public static final int btnGetdate2 = 0x7f0b0010;
	public static final int btnIcon = 0x7f0b004e;
	public static final int btnRepEnd = 0x7f0b0072;
	public static final int btnTime = 0x7f0b0009;
	public static final int btnTodoColor = 0x7f0b0089;
	public static final int btnTodoDue = 0x7f0b0088;
	public static final int btnTodoSort = 0x7f0b0081;
	public static final int chkAllday = 0x7f0b0058;
	public static final int chkFri = 0x7f0b0066;
	public static final int chkLunar = 0x7f0b0059;
	public static final int chkMon = 0x7f0b0062;
	public static final int chkRepEnd = 0x7f0b0073;
	public static final int chkRowTodoDone = 0x7f0b008d;
	public static final int chkSat = 0x7f0b0067;
	/**
	 * The seven weekday check boxes are consecutive, from chkSun at 0x0061 through chkMon, chkTue,
	 * chkWed, chkThu and chkFri to chkSat at 0x0067. Sunday is therefore offset zero and Saturday
	 * offset six from chkSun.
	 */
	public static final int chkSun = 0x7f0b0061;
	public static final int chkThu = 0x7f0b0065;
	public static final int chkTodoDone = 0x7f0b0084;
	public static final int chkTodoDue = 0x7f0b0087;
	public static final int chkTodoShowDone = 0x7f0b0082;
	public static final int chkTue = 0x7f0b0063;
	public static final int chkWed = 0x7f0b0064;
	public static final int galleryColor = 0x7f0b005b;
	public static final int galleryIcon = 0x7f0b004f;
	public static final int galleryTodoColor = 0x7f0b008a;
	public static final int gridIcon = 0x7f0b0011;
	public static final int imgAlarm = 0x7f0b0056;
	/**
	 * imgColPrev at 0x0006 and imgColNext at 0x0007 follow imgColSelector, imgHue, imgHueSelector,
	 * txtAlpha and seekAlpha, which fill 0x0001 to 0x0005 directly after viewPalette.
	 */
	public static final int imgColNext = 0x7f0b0007;
	public static final int imgColPrev = 0x7f0b0006;
	public static final int imgColSelector = 0x7f0b0001;
	public static final int imgGeneral = 0x7f0b00c1;
	public static final int imgHoliday = 0x7f0b00c3;
	public static final int imgHue = 0x7f0b0002;
	public static final int imgHueSelector = 0x7f0b0003;
	public static final int imgPreview = 0x7f0b00b7;
	public static final int imgRepeat = 0x7f0b0057;
	public static final int imgSatday = 0x7f0b00c4;
	public static final int imgTodayBack = 0x7f0b00c2;
	public static final int layAlarm = 0x7f0b0074;
	public static final int layDate = 0x7f0b000a;
	public static final int layFragment = 0x7f0b001a;
	public static final int layRepDaily = 0x7f0b005d;
	public static final int layRepEnd = 0x7f0b0071;
	public static final int layRepMonthly = 0x7f0b0068;
	public static final int layRepWeekly = 0x7f0b005f;
	public static final int layRepYearly = 0x7f0b006d;
	public static final int layRowDate = 0x7f0b00ad;
	public static final int layTabContainer = 0x7f0b0076;
	public static final int layTodoTool = 0x7f0b0080;
	public static final int lblBorder = 0x7f0b00be;
	public static final int lblIgnore = 0x7f0b00c0;
	public static final int lblWidget = 0x7f0b00b5;
	public static final int lstDay = 0x7f0b0019;
	public static final int lstTodo = 0x7f0b0083;
	public static final int lstYearList = 0x7f0b00ac;
	/**
	 * The menu constants and the three sort entries form one unbroken run from menuSearch at
	 * 0x00d1 to sortTitle at 0x00dd. sortRegist, sortDue and sortTitle take 0x00db, 0x00dc and
	 * 0x00dd, right after menuSave at 0x00da.
	 */
	public static final int menuAdd = 0x7f0b00d2;
	public static final int menuDelete = 0x7f0b00d9;
	public static final int menuMonth = 0x7f0b00d4;
	public static final int menuSave = 0x7f0b00da;
	public static final int menuSearch = 0x7f0b00d1;
	public static final int menuSetting = 0x7f0b00d8;
	public static final int menuToday = 0x7f0b00d3;
	public static final int menuTodo = 0x7f0b00d7;
	public static final int menuWeek = 0x7f0b00d5;
	public static final int menuYear = 0x7f0b00d6;
	/**
	 * numYear, numMonth and numDate run 0x000b, 0x000c, 0x000d in year-month-date order. They sit
	 * between layDate at 0x000a and timePick at 0x000e.
	 */
	public static final int numDate = 0x7f0b000d;
	public static final int numMonth = 0x7f0b000c;
	public static final int numYear = 0x7f0b000b;
	public static final int progressBar1 = 0x7f0b008b;
	/**
	 * Each radio group name comes directly before its numbered options. rdoMonthly at 0x006a is
	 * followed by rdoMonthly1 and rdoMonthly2, and rdoYearly at 0x006e by rdoYearly1 and
	 * rdoYearly2. rdoWidgetBack at 0x00b8 is followed by rdoWidgetBack1 and rdoWidgetBack2.
	 */
	public static final int rdoMonthly = 0x7f0b006a;
	public static final int rdoMonthly1 = 0x7f0b006b;
	public static final int rdoMonthly2 = 0x7f0b006c;
	public static final int rdoWidgetBack = 0x7f0b00b8;
	public static final int rdoWidgetBack1 = 0x7f0b00b9;
	public static final int rdoWidgetBack2 = 0x7f0b00ba;
	public static final int rdoYearly = 0x7f0b006e;
	public static final int rdoYearly1 = 0x7f0b006f;
	public static final int rdoYearly2 = 0x7f0b0070;
	public static final int seekAlpha = 0x7f0b0005;
	public static final int seekTrans = 0x7f0b00bc;
	public static final int sortDue = 0x7f0b00dc;
	public static final int sortRegist = 0x7f0b00db;
	public static final int sortTitle = 0x7f0b00dd;
	public static final int spinAlarm = 0x7f0b0017;
	public static final int spinFontSize = 0x7f0b00c5;
	public static final int spinRep = 0x7f0b005c;
	public static final int spinWidget = 0x7f0b00b6;
	public static final int switchBorder = 0x7f0b00bd;
	public static final int switchIgnoreColor = 0x7f0b00bf;
	public static final int timePick = 0x7f0b000e;
	public static final int txtAlpha = 0x7f0b0004;
	/**
	 * txtColor1 to txtColor7 are consecutive, 0x0077 to 0x007d, so txtColorN is 0x7f0b0076 + N.
	 * txtTitle follows immediately at 0x007e.
	 */
	public static final int txtColor1 = 0x7f0b0077;
	public static final int txtColor2 = 0x7f0b0078;
	public static final int txtColor3 = 0x7f0b0079;
	public static final int txtColor4 = 0x7f0b007a;
	public static final int txtColor5 = 0x7f0b007b;
	public static final int txtColor6 = 0x7f0b007c;
	public static final int txtColor7 = 0x7f0b007d;
	public static final int txtDesc = 0x7f0b0013;
	public static final int txtDescEdit = 0x7f0b0051;
	public static final int txtFri = 0x7f0b0020;
	public static final int txtItem = 0x7f0b0012;
	public static final int txtLocationEdit = 0x7f0b0052;
	public static final int txtMDayLunar = 0x7f0b004d;
	public static final int txtMDaySolar = 0x7f0b004c;
	public static final int txtMon = 0x7f0b001c;
	/**
	 * txtPass, txtPass1 and txtPass2 are consecutive at 0x0014, 0x0015 and 0x0016.
	 */
	public static final int txtPass = 0x7f0b0014;
	public static final int txtPass1 = 0x7f0b0015;
	public static final int txtPass2 = 0x7f0b0016;
	public static final int txtRepDaily = 0x7f0b005e;
	public static final int txtRepMonthly = 0x7f0b0069;
	public static final int txtRepWeekly = 0x7f0b0060;
	public static final int txtRowLunar = 0x7f0b00af;
	public static final int txtRowSolar = 0x7f0b00ae;
	public static final int txtRowTitle = 0x7f0b00b0;
	public static final int txtRowTodoDate = 0x7f0b008c;
	public static final int txtRowTodoDesc = 0x7f0b008f;
	public static final int txtRowTodoTitle = 0x7f0b008e;
	public static final int txtSat = 0x7f0b0021;
	/**
	 * The day labels use the same Sunday-first order: txtSun at 0x001b through txtSat at 0x0021.
	 * txtSat is immediately followed by MDay1 at 0x0022.
	 */
	public static final int txtSun = 0x7f0b001b;
	public static final int txtThu = 0x7f0b001f;
	public static final int txtTitle = 0x7f0b007e;
	public static final int txtTitleEdit = 0x7f0b0050;
	public static final int txtTitleLunar = 0x7f0b007f;
	public static final int txtTodoDesc = 0x7f0b0086;
	public static final int txtTodoTitle = 0x7f0b0085;
	public static final int txtTrans = 0x7f0b00bb;
	public static final int txtTue = 0x7f0b001d;
	public static final int txtWDay1Lunar = 0x7f0b0092;
	public static final int txtWDay1Solar = 0x7f0b0091;
	public static final int txtWDay2Lunar = 0x7f0b0096;
	public static final int txtWDay2Solar = 0x7f0b0095;
	public static final int txtWDay3Lunar = 0x7f0b009a;
	public static final int txtWDay3Solar = 0x7f0b0099;
	public static final int txtWDay4Lunar = 0x7f0b009e;
	public static final int txtWDay4Solar = 0x7f0b009d;
	public static final int txtWDay5Lunar = 0x7f0b00a2;
	public static final int txtWDay5Solar = 0x7f0b00a1;
	public static final int txtWDay6Lunar = 0x7f0b00a6;
	public static final int txtWDay6Solar = 0x7f0b00a5;
	public static final int txtWDay7Lunar = 0x7f0b00aa;
	public static final int txtWDay7Solar = 0x7f0b00a9;
	public static final int txtWave = 0x7f0b0054;
	public static final int txtWed = 0x7f0b001e;
	/**
	 * viewPalette has the lowest lower half, 0x0000, so it is the base of the whole range.
	 */
	public static final int viewPalette = 0x7f0b0000;
	public static final int widConfig = 0x7f0b00b3;
	/**
	 * The widD constants occupy 0x00c6 to 0x00cc in the numeric order Src, Title, Lunar, Config,
	 * Border, Sch, Filler. That order differs from the alphabetical order in which they are listed
	 * here.
	 */
	public static final int widDBorder = 0x7f0b00ca;
	public static final int widDConfig = 0x7f0b00c9;
	public static final int widDFiller = 0x7f0b00cc;
	public static final int widDLunar = 0x7f0b00c8;
	public static final int widDSch = 0x7f0b00cb;
	public static final int widDSrc = 0x7f0b00c6;
	public static final int widDTitle = 0x7f0b00c7;
	public static final int widLoading = 0x7f0b00b2;
	/**
	 * widRow at 0x00cd is followed by widRowDate, widRowTitle and widRowIcon at 0x00ce, 0x00cf and
	 * 0x00d0. widRowIcon is therefore numerically last even though it is listed between the other
	 * two.
	 */
	public static final int widRow = 0x7f0b00cd;
	public static final int widRowDate = 0x7f0b00ce;
	public static final int widRowIcon = 0x7f0b00d0;
	public static final int widRowTitle = 0x7f0b00cf;
	public static final int widSch = 0x7f0b00b4;
	public static final int widSrc = 0x7f0b00b1;
}
