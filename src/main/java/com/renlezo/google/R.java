package com.renlezo.google;

public final class R {
  private R() {
  }

  public static final class color {
    public static final int black = 0x7f060021;

    public static final int purple_200 = 0x7f060155;

    public static final int purple_500 = 0x7f060156;

    public static final int purple_700 = 0x7f060157;

    public static final int teal_200 = 0x7f060165;

    public static final int teal_700 = 0x7f060166;

    public static final int white = 0x7f06016d;

    private color() {
    }
  }

  public static final class drawable {
    public static final int ic_stat_name = 0x7f0801ff;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0f0000;

    public static final int ic_launcher_round = 0x7f0f0001;

    private mipmap() {
    }
  }

  public static final class string {
    public static final int app_name = 0x7f12001d;

    private string() {
    }
  }

  public static final class style {
    public static final int RenlezoAndroidV3 = 0x7f130199;

    private style() {
    }
  }
}
