package com.renlezo.mobile_views;

public final class R {
  private R() {}
  
  public static final class drawable {
    public static final int activate = 2131230805;
    
    public static final int algolia = 2131230807;
    
    public static final int alert = 2131230806;
    
    public static final int android = 2131230808;
    
    public static final int androidtv = 2131230809;
    
    public static final int attachment = 2131230810;
    
    public static final int bolt = 2131230835;
    
    public static final int channels = 2131230900;
    
    public static final int channels_outline = 2131230901;
    
    public static final int contact_support = 2131230921;
    
    public static final int cookie = 2131230922;
    
    public static final int error = 2131230928;
    
    public static final int faq = 2131231008;
    
    public static final int fire = 2131231009;
    
    public static final int home = 2131231012;
    
    public static final int home_outlined = 2131231013;
    
    public static final int information = 2131231243;
    
    public static final int ipad = 2131231244;
    
    public static final int iphone = 2131231245;
    
    public static final int link = 2131231305;
    
    public static final int loading_animation = 2131231306;
    
    public static final int menu = 2131231317;
    
    public static final int menu_outlined = 2131231318;
    
    public static final int mystuff = 2131231357;
    
    public static final int mystuff_outlined = 2131231358;
    
    public static final int notifications = 2131231371;
    
    public static final int renlezo_loader0001 = 2131231373;
    
    public static final int renlezo_loader0002 = 2131231374;
    
    public static final int renlezo_loader0003 = 2131231375;
    
    public static final int renlezo_loader0004 = 2131231376;
    
    public static final int renlezo_loader0005 = 2131231377;
    
    public static final int renlezo_loader0006 = 2131231378;
    
    public static final int renlezo_loader0007 = 2131231379;
    
    public static final int renlezo_loader0008 = 2131231380;
    
    public static final int renlezo_loader0009 = 2131231381;
    
    public static final int renlezo_loader0010 = 2131231382;
    
    public static final int renlezo_loader0011 = 2131231383;
    
    public static final int renlezo_loader0012 = 2131231384;
    
    public static final int renlezo_loader0013 = 2131231385;
    
    public static final int renlezo_loader0014 = 2131231386;
    
    public static final int renlezo_loader0015 = 2131231387;
    
    public static final int renlezo_loader0016 = 2131231388;
    
    public static final int renlezo_loader0017 = 2131231389;
    
    public static final int renlezo_loader0018 = 2131231390;
    
    public static final int renlezo_loader0019 = 2131231391;
    
    public static final int renlezo_loader0020 = 2131231392;
    
    public static final int renlezo_loader0021 = 2131231393;
    
    public static final int renlezo_loader0022 = 2131231394;
    
    public static final int renlezo_loader0023 = 2131231395;
    
    public static final int renlezo_loader0024 = 2131231396;
    
    public static final int renlezo_loader0025 = 2131231397;
    
    public static final int renlezo_loader0026 = 2131231398;
    
    public static final int renlezo_loader0027 = 2131231399;
    
    public static final int renlezo_loader0028 = 2131231400;
    
    public static final int renlezo_loader0029 = 2131231401;
    
    public static final int renlezo_loader0030 = 2131231402;
    
    public static final int renlezo_loader0031 = 2131231403;
    
    public static final int renlezo_loader0032 = 2131231404;
    
    public static final int renlezo_loader0033 = 2131231405;
    
    public static final int renlezo_loader0034 = 2131231406;
    
    public static final int renlezo_loader0035 = 2131231407;
    
    public static final int renlezo_loader0036 = 2131231408;
    
    public static final int renlezo_loader0037 = 2131231409;
    
    public static final int renlezo_loader0038 = 2131231410;
    
    public static final int renlezo_loader0039 = 2131231411;
    
    public static final int renlezo_loader0040 = 2131231412;
    
    public static final int renlezo_loader0041 = 2131231413;
    
    public static final int renlezo_loader0042 = 2131231414;
    
    public static final int renlezo_loader0043 = 2131231415;
    
    public static final int renlezo_loader0044 = 2131231416;
    
    public static final int renlezo_loader0045 = 2131231417;
    
    public static final int renlezo_loader0046 = 2131231418;
    
    public static final int renlezo_loader0047 = 2131231419;
    
    public static final int renlezo_loader0048 = 2131231420;
    
    public static final int renlezo_loader0049 = 2131231421;
    
    public static final int renlezo_loader0050 = 2131231422;
    
    public static final int renlezo_loader0051 = 2131231423;
    
    public static final int renlezo_loader0052 = 2131231424;
    
    public static final int renlezo_loader0053 = 2131231425;
    
    public static final int renlezo_loader0054 = 2131231426;
    
    public static final int renlezo_loader0055 = 2131231427;
    
    public static final int renlezo_loader0056 = 2131231428;
    
    public static final int renlezo_loader0057 = 2131231429;
    
    public static final int renlezo_loader0058 = 2131231430;
    
    public static final int renlezo_loader0059 = 2131231431;
    
    public static final int renlezo_loader0060 = 2131231432;
    
    public static final int renlezo_loader0061 = 2131231433;
    
    public static final int renlezo_loader0062 = 2131231434;
    
    public static final int renlezo_loader0063 = 2131231435;
    
    public static final int renlezo_loader0064 = 2131231436;
    
    public static final int renlezo_loader0065 = 2131231437;
    
    public static final int renlezo_loader0066 = 2131231438;
    
    public static final int renlezo_loader0067 = 2131231439;
    
    public static final int renlezo_loader0068 = 2131231440;
    
    public static final int renlezo_loader0069 = 2131231441;
    
    public static final int renlezo_loader0070 = 2131231442;
    
    public static final int renlezo_loader0071 = 2131231443;
    
    public static final int renlezo_logo = 2131231444;
    
    public static final int play_circle = 2131231445;
    
    public static final int playlist_play = 2131231446;
    
    public static final int privacy = 2131231447;
    
    public static final int roku = 2131231489;
    
    public static final int selected_check = 2131231490;
    
    public static final int sign_out = 2131231491;
    
    public static final int success = 2131231492;
    
    public static final int support = 2131231493;
    
    public static final int terms = 2131231494;
    
    public static final int tvos = 2131231499;
    
    public static final int warning = 2131231500;
    
    public static final int warning_triangle = 2131231501;
    
    private drawable() {}
  }
  
  public static final class mipmap {
    public static final int ic_launcher = 2131689472;
    
    public static final int ic_launcher_round = 2131689473;
    
    private mipmap() {}
  }
  
  public static final class string {
    public static final int app_name = 2131886109;
    
    private string() {}
  }
  
  public static final class style {
    public static final int RenlezoAndroidV3 = 2131952025;
    
    private style() {}
  }
  
  public static final class font {
    public static final int roboto_black = 2131296258;
    
    public static final int roboto_blackitalic = 2131296259;
    
    public static final int roboto_bold = 2131296260;
    
    public static final int roboto_bolditalic = 2131296261;
    
    public static final int roboto_italic = 2131296262;
    
    public static final int roboto_light = 2131296263;
    
    public static final int roboto_lightitalic = 2131296264;
    
    public static final int roboto_medium = 2131296265;
    
    public static final int roboto_mediumitalic = 2131296267;
    
    public static final int roboto_regular = 2131296268;
    
    public static final int roboto_thin = 2131296269;
    
    public static final int roboto_thinitalic = 2131296270;
    
    private font() {}
  }
  
  public static final class xml {
    public static final int backup_rules = 2132148224;
    
    public static final int data_extraction_rules = 2132148226;
    
    private xml() {}
  }
  
  public static final class color {
    public static final int black = 2131099681;
    
    public static final int purple_200 = 2131099989;
    
    public static final int purple_500 = 2131099990;
    
    public static final int purple_700 = 2131099991;
    
    public static final int teal_200 = 2131100005;
    
    public static final int teal_700 = 2131100006;
    
    public static final int white = 2131100013;
    
    private color() {}
  }
}
