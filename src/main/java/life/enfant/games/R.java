package life.enfant.games;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int bottom_nav_item = 0x7f050021;

    public static int butter = 0x7f05002c;

    public static int cobalt = 0x7f050035;

    public static int cobalt_deep = 0x7f050036;

    public static int cobalt_soft = 0x7f050037;

    public static int ice = 0x7f050068;

    public static int ink = 0x7f050069;

    public static int line = 0x7f05006a;

    public static int mint = 0x7f0502c2;

    public static int muted = 0x7f0502fa;

    public static int pink = 0x7f0502fd;

    public static int white = 0x7f050315;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_foreground = 0x7f070094;

    public static int ic_share = 0x7f07009d;

    public static int ic_tab_account = 0x7f07009e;

    public static int ic_tab_activities = 0x7f07009f;

    public static int ic_tab_favorites = 0x7f0700a0;

    public static int ic_tab_map = 0x7f0700a1;

    public static int ic_tab_plans = 0x7f0700a2;
  }

  public static final class id {
    private id() {}

    public static int account_navigator_host = 0x7f080031;

    public static int activities_navigator_host = 0x7f080047;

    public static int bottom_nav = 0x7f080065;

    public static int error_description = 0x7f0800c0;

    public static int error_retry = 0x7f0800c1;

    public static int error_title = 0x7f0800c2;

    public static int favorites_navigator_host = 0x7f0800c8;

    public static int map_navigator_host = 0x7f08010e;

    public static int menu_share = 0x7f080128;

    public static int plans_navigator_host = 0x7f08017f;

    public static int root = 0x7f08018e;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 0x7f0b001c;

    public static int error_view = 0x7f0b002f;
  }

  public static final class menu {
    private menu() {}

    public static int web = 0x7f0d0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0e0000;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f10001c;

    public static int error_retry = 0x7f100033;

    public static int error_title = 0x7f100034;

    public static int menu_share = 0x7f100069;

    public static int tab_account = 0x7f1000b6;

    public static int tab_activities = 0x7f1000b7;

    public static int tab_favorites = 0x7f1000b8;

    public static int tab_map = 0x7f1000b9;

    public static int tab_plans = 0x7f1000ba;
  }

  public static final class style {
    private style() {}

    public static int Base_Theme_KidGames = 0x7f110059;

    public static int TextAppearance_KidGames_ToolbarTitle = 0x7f1101db;

    public static int Theme_KidGames = 0x7f110230;

    public static int Theme_KidGames_Starting = 0x7f110231;

    public static int Widget_KidGames_BottomNavigationView = 0x7f11034a;

    public static int Widget_KidGames_Toolbar = 0x7f11034b;
  }
}
