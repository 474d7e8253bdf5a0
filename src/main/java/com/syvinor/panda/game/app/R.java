package com.syvinor.panda.game.app;

/** Wrapper class for compile-time generated references to resources. */
public final class R {
  private R() {}

  public static final class color {
    public static final int black = 0x7f050021;

    public static final int purple_200 = 0x7f0500ce;

    public static final int purple_500 = 0x7f0500cf;

    public static final int purple_700 = 0x7f0500d0;

    public static final int teal_200 = 0x7f0500de;

    public static final int teal_700 = 0x7f0500df;

    public static final int white = 0x7f0500e6;

    private color() {}
  }

  public static final class drawable {
    public static final int error = 0x7f07007a;

    public static final int ic_launcher_background = 0x7f070080;

    public static final int ic_launcher_foreground = 0x7f070081;

    public static final int img = 0x7f070088;

    public static final int img_1 = 0x7f070089;

    public static final int img_10 = 0x7f07008a;

    public static final int img_2 = 0x7f07008b;

    public static final int img_3 = 0x7f07008c;

    public static final int img_4 = 0x7f07008d;

    public static final int img_5 = 0x7f07008e;

    public static final int img_6 = 0x7f07008f;

    public static final int img_7 = 0x7f070090;

    public static final int img_8 = 0x7f070091;

    public static final int img_9 = 0x7f070092;

    public static final int logo = 0x7f070093;

    private drawable() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0c0000;

    public static final int ic_launcher_foreground = 0x7f0c0001;

    public static final int ic_launcher_round = 0x7f0c0002;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 0x7f0f001c;

    public static final int default_web_client_id = 0x7f0f003c;

    public static final int gcm_defaultSenderId = 0x7f0f0046;

    public static final int google_api_key = 0x7f0f0047;

    public static final int google_app_id = 0x7f0f0048;

    public static final int google_crash_reporting_api_key = 0x7f0f0049;

    public static final int google_storage_bucket = 0x7f0f004a;

    public static final int loading = 0x7f0f0050;

    public static final int project_id = 0x7f0f009c;

    private string() {}
  }

  public static final class style {
    public static final int Theme_UltraPanda = 0x7f1001e2;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f120000;

    public static final int data_extraction_rules = 0x7f120001;

    private xml() {}
  }
}
