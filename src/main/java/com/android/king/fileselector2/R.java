package com.android.king.fileselector2;

public final class R {
  private R() {}

  public static final class color {
    public static int file_blue = 0x7f06008b;

    private color() {}
  }

  public static final class drawable {
    public static int icon_back = 0x7f0800c9;

    public static int icon_checked = 0x7f0800ca;

    public static int icon_folder = 0x7f0800cb;

    public static int icon_right = 0x7f0800cc;

    public static int icon_uncheck = 0x7f0800cd;

    public static int icon_unknow = 0x7f0800ce;

    private drawable() {}
  }

  public static final class id {
    public static int btn_back_img = 0x7f09006f;

    public static int divider = 0x7f0900c3;

    public static int icon_image = 0x7f090117;

    public static int icon_text = 0x7f090118;

    public static int iv_check = 0x7f090129;

    public static int layoutGuide = 0x7f090148;

    public static int listview = 0x7f090154;

    public static int scrollView = 0x7f090234;

    public static int text1 = 0x7f09028e;

    public static int text2 = 0x7f09028f;

    public static int toolbar = 0x7f0902a8;

    public static int tv_empty = 0x7f0902cd;

    public static int tv_right = 0x7f0902ed;

    public static int tv_title = 0x7f090303;

    private id() {}
  }

  public static final class layout {
    public static int activity_file_selector = 0x7f0c002e;

    public static int item_file = 0x7f0c007c;

    private layout() {}
  }

  public static final class string {
    public static int file_select_cancel = 0x7f110124;

    public static int file_select_error_tips = 0x7f110125;

    public static int file_select_max_select = 0x7f110126;

    public static int file_select_no_select = 0x7f110127;

    public static int file_select_ok = 0x7f110128;

    public static int file_select_storage = 0x7f110129;

    public static int file_select_title = 0x7f11012a;

    public static int title_select = 0x7f1101c0;

    private string() {}
  }
}
