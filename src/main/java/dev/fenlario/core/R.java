package dev.fenlario.core;

public final class R {

    private R() {
        // Utility class — not instantiable.
    }

    public static final class string {
        public static int fenlario_dialog_cancel = 2131755068;
        public static int fenlario_dialog_ok = 2131755069;
        public static int fenlario_error_message = 2131755070;
        public static int fenlario_file_chooser_select = 2131755071;
        public static int fenlario_file_chooser_select_multiple = 2131755072;
        public static int webview_error_chrome_description = 2131755195;
        public static int webview_error_store_unavailable = 2131755196;
        public static int webview_error_system_description = 2131755197;
        public static int webview_error_title = 2131755198;
        public static int webview_error_update = 2131755199;

        private string() {
        }
    }

    public static final class xml {
        public static int file_provider_paths = 2131951616;

        private xml() {
        }
    }
}
